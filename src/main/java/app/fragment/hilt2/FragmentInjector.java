/*
 * Injection entry point that HiltFragment casts its generated component to.
 */
package app.fragment.hilt2;

public interface FragmentInjector {
    void injectFragment(CallbackFragment fragment);
}
