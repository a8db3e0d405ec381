package app.inject.hilt;

/**
 * Component side of injection for MetaFieldTemplateDialog.
 */
public interface ViewInjector {
    void injectView(MetaFieldTemplateDialog holder);
}
