/*
 * Callback with one method that asks an implementer to reload.
 */
package com.brinoria.pdf_store;

public interface RefreshInterface {
    void onRefreshLoad();
}
