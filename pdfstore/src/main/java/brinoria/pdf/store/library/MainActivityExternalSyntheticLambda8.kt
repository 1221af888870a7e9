/*
 * Click listener that routes its activity and the tapped view to MainActivity.onOptionClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityExternalSyntheticLambda8(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onOptionClick(activity, view)
    }
}
