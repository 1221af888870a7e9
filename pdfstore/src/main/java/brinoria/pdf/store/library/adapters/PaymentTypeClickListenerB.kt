/*
 * Stores the same set of views, image views, text view and adapter as its siblings and forwards
 * them with the clicked view to handlePaymentTypeB. Array references are kept, not copied.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class PaymentTypeClickListenerB(
    private val views: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val secondImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        handlePaymentTypeB(views , secondViews , adapter , imageViews , imageView , secondImageViews , textView , view)
    }
}
