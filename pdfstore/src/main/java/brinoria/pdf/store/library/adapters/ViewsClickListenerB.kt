/*
 * Keeps the same views, image views, text view and adapter as the other variants and forwards them
 * with the clicked view to handleViewsClickB. Array contents are read live through the stored
 * references.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class ViewsClickListenerB(
    private val views: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val secondImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        handleViewsClickB(views , secondViews , adapter , imageViews , imageView , secondImageViews , textView , view)
    }
}
