package app.timeline;

import app.keys.KeyFormatter;

import app.providers.ViewModelKeyProvider;

public final class DeviceTimelineKey implements ViewModelKeyProvider {
  /**
   * Not cached; the key is formatted again on every call.
   */
  public static String getDecodedClassName() {
    return KeyFormatter.format(DeviceTimelineClassName.getClassName());
  }
}
