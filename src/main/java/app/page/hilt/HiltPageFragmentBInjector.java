package app.page.hilt;

/**
 * Implemented by the generated component; HiltFragmentBaseB casts its component to this type.
 */
public interface HiltPageFragmentBInjector {
    /**
     * Injects dependencies into the Hilt fragment
     */
    void injectPageFragment(PageFragmentB arg0);
}
