/*
 * Click listener that closes its dialog, whichever view was tapped.
 */
package brinoria.pdf.store.library

import android.app.Dialog
import android.view.View

class MainActivityExternalSyntheticLambda1(val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
