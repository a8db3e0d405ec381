package app.widget.hilt;

/**
 * Implemented by the generated component; HiltWidgetFragment casts its component to this type.
 */
public interface WidgetComponentInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectWidget(RgbLightControlSettingsFragment arg0);
}
