/*
 * Implemented by the generated component; HiltFragment.inject calls it to inject a fragment.
 */
package app.hilt.fragment2;

public interface FragmentInjector {
    void injectFragment(FragmentComponent fragmentComponent);
}
