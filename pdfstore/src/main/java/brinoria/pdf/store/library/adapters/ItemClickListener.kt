/*
 * Forwards the adapter, a fixed position and the clicked view to handleItemClick.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class ItemClickListener(private val adapter: ProductRecycler_Adapter , private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleItemClick(adapter , position , view)
    }
}
