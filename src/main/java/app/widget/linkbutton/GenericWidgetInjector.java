/*
 * Fills the injectable members of a LinkButtonSettings2 instance through the component.
 */
package app.widget.linkbutton;

public interface GenericWidgetInjector {
    void inject(LinkButtonSettings2 linkButtonSettings2);
}
