/*
 * Fills the injectable members of a LinkButtonWidgetFragment instance through the component.
 */
package app.widget.linkbutton;

public interface WidgetInjector {
    void inject(LinkButtonWidgetFragment linkButtonWidgetFragment);
}
