/*
 * Callback contract with one method for requesting a reload.
 */
package brinoria.pdf.store.library;

public interface RefreshInterface {
    void onRefreshLoad();
}
