/*
 * Declares one inject call taking a ColorBrightnessTile; TileWidgetFragment casts its generated
 * component to this type.
 */
package app.dashboard.colorbrightness;

public interface TileInjector {
  void inject(ColorBrightnessTile tile);
}
