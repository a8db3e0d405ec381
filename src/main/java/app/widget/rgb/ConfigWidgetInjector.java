/*
 * Fills the injectable members of an RgbSettingsSimple instance through the component.
 */
package app.widget.rgb;

public interface ConfigWidgetInjector {
    void injectConfig(RgbSettingsSimple rgbSettingsSimple);
}
