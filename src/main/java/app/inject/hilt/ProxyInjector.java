package app.inject.hilt;

/**
 * Component side of injection for MetaFieldSetupFragment.
 */
public interface ProxyInjector {
    void injectProxy(MetaFieldSetupFragment holder);
}
