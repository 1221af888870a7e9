/*
 * Forwards the clicked view, with a view array, the adapter and a row position fixed at
 * construction, to handleViewsPositionClick.
 */
package brinoria.pdf.store.library.adapters

import android.view.View

internal class ViewsPositionClickListener(
    private val views: Array<View>,
    private val adapter: ProductRecycler_Adapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        handleViewsPositionClick(views , adapter , position , view)
    }
}
