package app.inject.hilt;

/**
 * Component side of injection for EditModeHelper.
 */
public interface ProxyInjector {
    void injectProxy(EditModeHelper holder);
}
