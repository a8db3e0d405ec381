package app.inject;

/**
 * Implemented by the component returned from generatedComponent(), so HiltFragment can cast to it.
 */
public interface FieldInjector {
    void injectFields(FieldTarget instance);
}
