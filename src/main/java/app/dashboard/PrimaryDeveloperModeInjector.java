/*
 * Static setter that stores a DeveloperMode into the developerMode field of a
 * DashboardTypeFragments instance.
 */
package app.dashboard;

import com.zenbefen.android.model.additional.DeveloperMode;

public final class PrimaryDeveloperModeInjector  {

  public static void injectDeveloperMode(DashboardTypeFragments instance,
      DeveloperMode developerMode) {
    instance.developerMode = developerMode;
  }
}
