/*
 * Static setters that write a ConfigProvider and a SessionProvider straight into the like-named
 * fields of a ConfigTarget, one field per call.
 */
package app.dashboard;

import app.overlay.ConfigProvider;
import app.overlay.SessionProvider;

public final class ConfigInjector  {

  public static void injectConfigProvider(ConfigTarget instance,
      ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }

  public static void injectSessionProvider(ConfigTarget instance,
      SessionProvider sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }
}
