/*
 * Binds an adapter and an item position when created, so each click passes that stored position to
 * NewPaymentAdapter.itemClickLambda.
 */
package brinoria.pdf.store.library

import android.view.View

class FragmentAllViewNewPaymentAdapterItemClickListener(
        val adapter: FragmentAllView.NewPaymentAdapter,
        val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        FragmentAllView.NewPaymentAdapter.itemClickLambda(adapter, position, view)
    }
}
