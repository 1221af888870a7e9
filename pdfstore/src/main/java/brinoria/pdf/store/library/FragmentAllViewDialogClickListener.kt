/*
 * Captures a list, an activity, a fragment and a dialog, so that a click hands all four plus the
 * clicked view to FragmentAllView.dialogClickLambda.
 */
package brinoria.pdf.store.library

import android.app.Activity
import android.app.Dialog
import android.view.View

class FragmentAllViewDialogClickListener(
        val list: List<*>,
        val activity: Activity,
        val fragment: FragmentAllView,
        val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        FragmentAllView.dialogClickLambda(list, activity, fragment, dialog, view)
    }
}
