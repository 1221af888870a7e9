/*
 * Click listener that passes its activity, its dialog and the tapped view to
 * MainActivity.onTransferConfirmClick.
 */
package brinoria.pdf.store.library

import android.app.Dialog
import android.view.View

class MainActivityExternalSyntheticLambda10(val activity: MainActivity, val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onTransferConfirmClick(activity, dialog, view)
    }
}
