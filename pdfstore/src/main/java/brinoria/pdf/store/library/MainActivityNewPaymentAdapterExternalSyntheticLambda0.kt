/*
 * Click listener for one adapter row; it reports the adapter, the row position fixed when the
 * listener was built, and the view to onItemClick.
 */
package brinoria.pdf.store.library

import android.view.View

class MainActivityNewPaymentAdapterExternalSyntheticLambda0(
    val adapter: MainActivity.NewPaymentAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainActivity.NewPaymentAdapter.onItemClick(adapter, position, view)
    }
}
