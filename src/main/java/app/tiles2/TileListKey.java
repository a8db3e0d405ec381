package app.tiles2;

import app.keys.KeyFormatter;

import app.providers.ViewModelKeyProvider;

public final class TileListKey implements ViewModelKeyProvider {
  /**
   * Not cached; the key is formatted again on every call.
   */
  public static String getDecodedClassName() {
    return KeyFormatter.format(TileListClassName.getClassName());
  }
}
