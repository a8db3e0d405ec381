/*
 * Injection entry point that PageFragmentBase calls on its component for a PageCountFragment.
 */
package app.fragment.injected;

public interface FragmentInjector {
    void injectFragment(PageCountFragment pageCountFragment);
}
