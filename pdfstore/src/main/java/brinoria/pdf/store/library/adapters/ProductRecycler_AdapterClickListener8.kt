/*
 * Handles a click by passing the clicked view, together with the view arrays, image views, text
 * view and adapter captured at construction, on to ProductRecycler_Adapter.handleOnClick.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ProductRecycler_AdapterClickListener8(
    private val firstViews: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val otherImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        ProductRecycler_Adapter.handleOnClick(firstViews, secondViews, adapter, imageViews, imageView, otherImageViews, textView, v)
    }
}
