/*
 * Entry point that InjectedListFragment casts its component to, receiving the fragment as a
 * ScreenFragment.
 */
package hilt.fragment;

public interface ScreenFragmentInjector {
    void inject(ScreenFragment fragment);
}
