/*
 * A click listener that keeps only the adapter and passes it, with the clicked view, to
 * onPaymentClick5.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

class ProductRecyclerAdapterPaymentClick5(
    private val adapter: ProductRecycler_Adapter) : View.OnClickListener {

    override fun onClick(view_On: View) {
        ProductRecycler_AdapterGetPaymentType1.onPaymentClick5(adapter, view_On)
    }
}
