/*
 * One-method injector interface that accepts a DialogComponent to inject.
 */
package app.tiles;

public interface DialogInjector {
    void injectDialog(DialogComponent dialogComponent);
}
