/*
 * Injection entry point that WidgetFragmentBase calls on its component for a
 * PageCreateContentFragment.
 */
package app.fragment.injected;

public interface WidgetInjector {
    void injectWidget(PageCreateContentFragment fragment);
}
