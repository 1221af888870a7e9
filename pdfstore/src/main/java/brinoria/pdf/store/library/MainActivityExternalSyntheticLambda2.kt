/*
 * Click listener that gives its activity and the tapped view to MainActivity.onViewClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityExternalSyntheticLambda2(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.onViewClick(activity, view)
    }
}
