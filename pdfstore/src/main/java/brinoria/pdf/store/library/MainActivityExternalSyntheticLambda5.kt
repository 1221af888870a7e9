/*
 * Click listener that forwards its item list, both activity references and the tapped view to
 * MainActivity.onTransferDialogClick.
 */
package brinoria.pdf.store.library

import android.app.Activity
import android.view.View

class MainActivityExternalSyntheticLambda5(
    val items: List<*>,
    val activity: Activity,
    val mainActivity: MainActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onTransferDialogClick(items, activity, mainActivity, view)
    }
}
