/*
 * Sets a ColorBrightnessTile's constructorSettings field directly to the given value.
 */
package app.dashboard.colorbrightness;

import app.graph.cache.ConstructorSettings;

public final class TileInjections {
  public static void injectField(ColorBrightnessTile instance, ConstructorSettings constructorSettings) {
    instance.constructorSettings = constructorSettings;
  }
}
