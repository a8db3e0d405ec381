package app.widget.hilt;

/**
 * Implemented by the generated component; HiltWidgetFragmentTwo casts its component to this type.
 */
public interface ActivityComponentInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectActivity(RgbLightConstructor arg0);
}
