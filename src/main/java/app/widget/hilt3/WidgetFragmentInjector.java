/*
 * Injection entry point that WidgetHiltFragment uses to inject an LcdPreviewValues fragment.
 */
package app.widget.hilt3;

public interface WidgetFragmentInjector {
    void injectWidgetFragment(LcdPreviewValues fragment);
}
