/*
 * Declares one injection entry point for permission rationale dialogs.
 */
package app.device.fragment;

public interface DeviceFragmentInjector {

  void inject(PermissionRationaleDialog dialog2);
}
