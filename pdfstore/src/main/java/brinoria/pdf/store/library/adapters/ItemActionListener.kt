/*
 * Forwards the adapter, a fixed position and the clicked view to handleItemAction.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class ItemActionListener(private val adapter: ProductRecycler_Adapter , private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleItemAction(adapter , position , view)
    }
}
