/*
 * Fills the injectable members of an RgbSettingsCompact instance through the component.
 */
package app.widget.rgb;

public interface ConfigInjector {
    void inject(RgbSettingsCompact rgbSettingsCompact);
}
