/*
 * A click listener that stores two view arrays, the adapter, two icon arrays, one icon and a label
 * when it is built, and reuses them on every click.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ProductRecyclerAdapterPaymentClick4(
    private val views: Array<View>,
    private val other_views: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val icons: Array<ImageView>,
    private val icon: ImageView,
    private val other_icons: Array<ImageView>,
    private val label: TextView) : View.OnClickListener {

    /**
     * Each click passes the stored references unchanged, plus the clicked view, to
     * ProductRecycler_AdapterGetPaymentType1.onPaymentClick4, where all the handling happens.
     */
    override fun onClick(view_On: View) {
        ProductRecycler_AdapterGetPaymentType1.onPaymentClick4(
            views,
            other_views,
            adapter,
            icons,
            icon,
            other_icons,
            label,
            view_On
        )
    }
}
