/*
 * Single entry point that BaseHiltFragment.inject calls on its generated component.
 */
package app.hilt.fragment4;

public interface FragmentInjector {

    void injectFragment(MenuFragment menuFragment);
}
