/*
 * A click listener tied to one list position, storing a view array and the adapter when it is
 * built.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

class ProductRecyclerAdapterPaymentClick6(
    private val views: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val position: Int) : View.OnClickListener {

    /**
     * The position passed here is the value captured at construction and is not read again at
     * click time.
     */
    override fun onClick(view_On: View) {
        ProductRecycler_AdapterGetPaymentType1.onPaymentClick6(
            views,
            adapter,
            position,
            view_On
        )
    }
}
