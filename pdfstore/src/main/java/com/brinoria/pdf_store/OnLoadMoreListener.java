/*
 * Single-method callback a list uses to ask for more items.
 */
package com.brinoria.pdf_store;

public interface OnLoadMoreListener {
    void onLoadMore();
}
