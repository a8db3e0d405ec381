/*
 * Component contract that injects a DialogInjectable; HiltDialogFragment casts its component to
 * it.
 */
package app.ui.base;

public interface DialogInjector {

    void injectDialog(DialogInjectable dialogInjectable);
}
