/*
 * Injection entry point for a QuickStartFragment, implemented by the generated component.
 */
package app.jalnetra;

public interface FragmentInjector {
    void inject(QuickStartFragment quickStartFragment);
}
