package app.page.hilt;

/**
 * Implemented by the generated component; HiltFragmentBaseA casts its component to this type.
 */
public interface HiltPageFragmentAInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectPageFragment(PageFragmentA arg0);
}
