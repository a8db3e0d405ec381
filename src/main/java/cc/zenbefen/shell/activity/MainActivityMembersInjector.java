/*
 * Static helpers that each assign one dependency straight into a field of MainActivity. Each field
 * must be visible to this package. There is no null check, so passing null stores null in the
 * field.
 */
package cc.zenbefen.shell.activity;

import app.ui.layout.HeaderLogo;

import tokens.TokenProvider;

import app.callbacks.FirstTimeExperienceHost;

public final class MainActivityMembersInjector {
  public static void injectFirstTimeExperienceHost(MainActivity instance,
      FirstTimeExperienceHost firstTimeExperienceHost) {
    instance.firstTimeExperienceHost = firstTimeExperienceHost;
  }

  /**
   * A TokenProvider is stored in the deviceIdProvider field.
   */
  public static void injectDeviceIdProvider(MainActivity instance,
      TokenProvider deviceIdProvider) {
    instance.deviceIdProvider = deviceIdProvider;
  }

  public static void injectHeaderLogo(MainActivity instance, HeaderLogo headerLogo) {
    instance.headerLogo = headerLogo;
  }
}
