package app.widget.hilt;

/**
 * Implemented by the generated component; HiltWidgetFragmentAlt casts its component to this type.
 */
public interface FragmentInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectFragment(RgbLightControlPropertiesFragment arg0);
}
