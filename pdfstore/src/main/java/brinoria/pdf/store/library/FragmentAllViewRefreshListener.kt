/*
 * Passes each swipe-to-refresh callback on to FragmentAllView.refreshLambda, along with the
 * captured fragment.
 */
package brinoria.pdf.store.library

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentAllViewRefreshListener(val fragment: FragmentAllView) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        FragmentAllView.refreshLambda(fragment)
    }
}
