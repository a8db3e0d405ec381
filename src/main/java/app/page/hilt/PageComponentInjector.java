package app.page.hilt;

/**
 * Implemented by the generated component; HiltPageFragmentAlpha casts its component to this type.
 */
public interface PageComponentInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectPage(fragments.WidgetPageFragment arg0);
}
