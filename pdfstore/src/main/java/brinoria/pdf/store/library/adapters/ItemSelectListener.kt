/*
 * Forwards the adapter, a fixed position and the clicked view to handleItemSelect.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class ItemSelectListener(private val adapter: ProductRecycler_Adapter , private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleItemSelect(adapter , position , view)
    }
}
