/*
 * Injection contract used by BaseWidgetFragment, taking the fragment as an IconWidgetController.
 */
package app.widget.hilt2;

public interface WidgetInjector {
    void inject(IconWidgetController component);
}
