/*
 * BaseHiltFragment.inject casts its component to this type to fill a BaseDeviceSetupFragment.
 */
package app.devicesetup;

public interface FragmentInjector {
    void injectFragment(BaseDeviceSetupFragment fragment);
}
