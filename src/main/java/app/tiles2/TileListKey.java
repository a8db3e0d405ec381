/*
 * Returns TileListClassName's fixed class name through Dagger's non-null check, which throws if
 * that name were null.
 */
package app.tiles2;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class TileListKey implements ViewModelKeyProvider {
  public static String getDecodedClassName() {
    return Preconditions.checkNotNullFromProvides(TileListClassName.getClassName());
  }
}
