/*
 * Captures views, image views, a text view and the adapter when built, and on click gives them and
 * the clicked view to handlePaymentTypeC. Arrays are held by reference.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class PaymentTypeClickListenerC(
    private val views: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val secondImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        handlePaymentTypeC(views , secondViews , adapter , imageViews , imageView , secondImageViews , textView , view)
    }
}
