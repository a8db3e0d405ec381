/*
 * Injection entry point that InjectedFragment casts its component to before passing itself.
 */
package hilt.fragment;

public interface FragmentInjector {
    void inject(InjectableFragment fragment);
}
