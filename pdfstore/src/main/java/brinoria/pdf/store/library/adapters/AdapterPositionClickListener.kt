/*
 * Binds an adapter and a row position when built, and passes both with the clicked view to
 * handleAdapterPositionClick.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class AdapterPositionClickListener(private val adapter: ProductRecycler_Adapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleAdapterPositionClick(adapter , position , view)
    }
}
