/*
 * Assigns the supplied permission data provider to a rationale dialog's dataProvider field.
 */
package app.device.fragment;

import permission.PermissionDataProvider;

public final class DeviceFragmentInjection {

  public static void inject(PermissionRationaleDialog dialog, PermissionDataProvider permissionDataProvider) {
    dialog.dataProvider = permissionDataProvider;
  }
}
