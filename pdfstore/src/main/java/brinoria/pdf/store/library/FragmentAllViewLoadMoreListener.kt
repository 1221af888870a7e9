/*
 * Relays each load-more callback to FragmentAllView.loadMoreLambda with the captured fragment.
 */
package brinoria.pdf.store.library

class FragmentAllViewLoadMoreListener(val fragment: FragmentAllView) : OnLoadMoreListener {

    override fun onLoadMore() {
        FragmentAllView.loadMoreLambda(fragment)
    }
}
