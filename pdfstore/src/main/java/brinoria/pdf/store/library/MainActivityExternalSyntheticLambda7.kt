/*
 * Click listener that hands its activity and the tapped view to MainActivity.onButtonClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityExternalSyntheticLambda7(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onButtonClick(activity, view)
    }
}
