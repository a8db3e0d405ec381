/*
 * Injection entry point that ScreenFragmentBase calls on its component for a
 * PageEditContentFragment.
 */
package app.fragment.injected;

public interface ScreenInjector {
    void injectScreen(PageEditContentFragment fragment);
}
