/*
 * Callback contract with a single no-argument permission method.
 */
package brinoria.pdf.store.library;

public interface permissioncheck {
    void permission();
}
