/*
 * Forwards the adapter, a fixed position and the clicked view to handleItemOpen.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class ItemOpenListener(private val adapter: ProductRecycler_Adapter , private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleItemOpen(adapter , position , view)
    }
}
