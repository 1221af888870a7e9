/*
 * Keeps the adapter, a view holder and a position from construction, and forwards them with the
 * clicked view to handleHolderClick. The position stays as given.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HolderClickListener(private val adapter: ProductRecycler_Adapter, private val holder: RecyclerView.ViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleHolderClick(adapter , holder , position , view)
    }
}
