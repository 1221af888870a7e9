/*
 * Click listener that holds the payment-selection arrays and views and passes them, with the
 * tapped view, to MainActivity.updatePaymentSelection.
 */
package brinoria.pdf.store.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class MainActivityExternalSyntheticLambda0(
    val selectedView: Array<View?>,
    val preSelectedView: Array<View?>,
    val activity: MainActivity,
    val selectedImg: Array<ImageView?>,
    val paymentImg: ImageView,
    val preSelectedImg: Array<ImageView?>,
    val submitButton: TextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The arrays are passed by reference, so any slot writes made by the callee remain for
        // later clicks.
        MainActivity.updatePaymentSelection(selectedView, preSelectedView, activity, selectedImg, paymentImg, preSelectedImg, submitButton, view)
    }
}
