/*
 * Click listener that passes its view array, its activity and the tapped view to
 * MainActivity.onPaymentMethodClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityExternalSyntheticLambda3(val views: Array<View?>, val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onPaymentMethodClick(views, activity, view)
    }
}
