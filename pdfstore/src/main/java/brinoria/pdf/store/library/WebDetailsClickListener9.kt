/*
 * Handles a click by passing the clicked view, together with the view arrays, image views, text
 * view and WebDetails instance captured at construction, on to WebDetails.handleOnClick.
 */
package brinoria.pdf.store.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class WebDetailsClickListener9(
    private val firstViews: Array<View>,
    private val secondViews: Array<View>,
    private val details: WebDetails,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val otherImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        WebDetails.handleOnClick(firstViews, secondViews, details, imageViews, imageView, otherImageViews, textView, v)
    }
}
