/*
 * Declares the single call a component uses to fill a FragmentInjectable's dependencies.
 */
package app.inject.fragment;

public interface FragmentInjector {
    void inject(FragmentInjectable holder);
}
