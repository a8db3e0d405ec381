/*
 * Component contract HiltFragmentForFragment uses to inject itself as an InjectableFragment.
 */
package app.hilt.injection;

public interface FragmentInjector {
    void inject(InjectableFragment fragment);
}
