/*
 * Forwards each click on a view to FragmentAllView.buttonClickLambda, passing the bound fragment
 * along.
 */
package brinoria.pdf.store.library

import android.view.View

class FragmentAllViewButtonClickListener(val fragment: FragmentAllView) : View.OnClickListener {

    override fun onClick(view: View) {
        FragmentAllView.buttonClickLambda(fragment, view)
    }
}
