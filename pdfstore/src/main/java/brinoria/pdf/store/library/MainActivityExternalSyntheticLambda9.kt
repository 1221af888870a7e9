/*
 * Click listener that sends its activity and the tapped view to MainActivity.onActionClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityExternalSyntheticLambda9(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onActionClick(activity, view)
    }
}
