/*
 * Declares one no-argument callback, onLoadMore, for implementers to supply and callers to invoke.
 */
package brinoria.pdf.store.library;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
