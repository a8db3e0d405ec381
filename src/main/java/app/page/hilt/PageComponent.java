package app.page.hilt;

/**
 * Implemented by the generated component; HiltPageFragmentGamma casts its component to this type.
 */
public interface PageComponent {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectPageComponent(PageDashboardFragment arg0);
}
