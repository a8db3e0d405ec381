/*
 * The generated Hilt component is cast to this to inject an AppSettingsFragment.
 */
package signup;

public interface AliasViewModelInjector {
    void injectAliasViewModel(AppSettingsFragment instance);
}
