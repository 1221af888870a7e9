/*
 * Passes a tap straight to MainActivity.handlePaymentOptionClick together with the shared
 * selection slots. One listener class can therefore serve any payment option, whose image arrives
 * as image.
 */
package brinoria.pdf.store.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class PaymentOptionClickListener(
    private val selectedView: Array<View?>,
    private val preSelectedView: Array<View?>,
    private val activity: MainActivity,
    private val selectedImg: Array<ImageView?>,
    private val image: ImageView,
    private val preSelectedImg: Array<ImageView?>,
    private val submitButton: TextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.handlePaymentOptionClick(
            selectedView,
            preSelectedView,
            activity,
            selectedImg,
            image,
            preSelectedImg,
            submitButton,
            view
        )
    }
}
