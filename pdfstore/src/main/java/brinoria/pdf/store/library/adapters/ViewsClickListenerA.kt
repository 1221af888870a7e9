/*
 * Holds two view arrays, two image view arrays, one image view, a text view and the adapter given
 * at construction. On every click it passes all of them, plus the clicked view, to
 * handleViewsClickA. The arrays are shared by reference.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class ViewsClickListenerA(
    private val views: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val secondImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        handleViewsClickA(views , secondViews , adapter , imageViews , imageView , secondImageViews , textView , view)
    }
}
