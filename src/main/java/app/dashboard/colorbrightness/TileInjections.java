package app.dashboard.colorbrightness;

import app.graph.cache.HolderState;

public final class TileInjections {
  /**
   * Assigns the field directly, so the field must not be private.
   */
  public static void injectField(ColorBrightnessTile instance, HolderState constructorSettings) {
    instance.constructorSettings = constructorSettings;
  }
}
