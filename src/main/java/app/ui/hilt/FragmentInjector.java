/*
 * Component contract that injects members into a BaseActivity instance.
 */
package app.ui.hilt;

public interface FragmentInjector {
    void inject(BaseActivity activity);
}
