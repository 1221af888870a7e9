/*
 * Callback interface an adapter uses to hand two strings back to its host.
 */
package brinoria.pdf.store.library;

public interface AdapterCallback {

    public void onMethodCallback(final String animal,String title);
}
