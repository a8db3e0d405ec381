/*
 * Injection entry point that HiltFragmentBase.inject calls on the generated component.
 */
package app.deviceinfo;

public interface FragmentInjector {
  void injectFragment(DeviceInfoFragment fragment);
}
