/*
 * Holds two view arrays, two image view arrays, one image view, a text view and the adapter from
 * construction. On each click it passes them, with the clicked view, to handlePaymentTypeA. The
 * arrays are kept by reference, so later element changes are visible.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class PaymentTypeClickListenerA(
    private val views: Array<View>,
    private val secondViews: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val imageViews: Array<ImageView>,
    private val imageView: ImageView,
    private val secondImageViews: Array<ImageView>,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        handlePaymentTypeA(views , secondViews , adapter , imageViews , imageView , secondImageViews , textView , view)
    }
}
