/*
 * Keeps the adapter, a view holder and a position set at creation, and hands them with the clicked
 * view to handleHolderAltClick. The position is not re-read on click.
 */
package brinoria.pdf.store.library.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HolderAltClickListener(private val adapter: ProductRecycler_Adapter, private val holder: RecyclerView.ViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        handleHolderAltClick(adapter , holder , position , view)
    }
}
