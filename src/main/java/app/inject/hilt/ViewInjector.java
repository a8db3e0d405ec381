package app.inject.hilt;

/**
 * Component side of injection for InjectableView.
 */
public interface ViewInjector {
    void injectView(InjectableView holder);
}
