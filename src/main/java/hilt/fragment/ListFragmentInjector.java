/*
 * Entry point that InjectedSettingsFragment casts its component to, receiving the fragment as a
 * ValidatedInput.
 */
package hilt.fragment;

public interface ListFragmentInjector {
    void inject(ValidatedInput fragment);
}
