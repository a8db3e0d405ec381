package app.page.hilt;

/**
 * Implemented by the generated component; HiltPageFragmentBeta casts its component to this type.
 */
public interface PageFragmentComponent {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectSection(fragments.WelcomePageFragment arg0);
}
