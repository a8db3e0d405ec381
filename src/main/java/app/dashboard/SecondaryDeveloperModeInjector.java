/*
 * Static setter that stores a DeveloperMode into the developerMode field of an ErrorFragments
 * instance.
 */
package app.dashboard;

import com.zenbefen.android.model.additional.DeveloperMode;

public final class SecondaryDeveloperModeInjector  {

  public static void injectDeveloperMode(ErrorFragments instance,
      DeveloperMode developerMode) {
    instance.developerMode = developerMode;
  }
}
