/*
 * Passes each click, plus the adapter fixed at construction, to handleAdapterClick.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class AdapterClickListener(private val adapter: ProductRecycler_Adapter) : View.OnClickListener {
    override fun onClick(view: View) {
        handleAdapterClick(adapter , view)
    }
}
