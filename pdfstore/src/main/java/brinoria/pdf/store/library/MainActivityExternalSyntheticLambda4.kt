/*
 * Dialog key listener whose result comes from MainActivity.onTransferPageKey; under the Android
 * key-listener contract, true means the dialog has consumed the key event.
 */
package brinoria.pdf.store.library

import android.content.DialogInterface
import android.view.KeyEvent

class MainActivityExternalSyntheticLambda4(val activity: MainActivity) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return MainActivity.onTransferPageKey(activity, dialogInterface, keyCode, keyEvent)
    }
}
