/*
 * Supplies the fixed view model class name that TileListKey returns.
 */
package app.tiles2;

public final class TileListClassName {
  public static String getClassName() {
    return "cc.zenbefen.tiles.viewmodel.TileListViewModel";
  }
}
