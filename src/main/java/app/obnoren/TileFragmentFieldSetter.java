/*
 * Writes the ConstructorSettings supplied by injection into the constructorSettings field of an
 * ImageLabelsTileConstructor with no checks, so a null value is stored as is.
 */
package app.obnoren;

import app.graph.cache.ConstructorSettings;

public final class TileFragmentFieldSetter {

  public static void setInjectedField(ImageLabelsTileConstructor instance, ConstructorSettings holderState) {
    ImageLabelsTileConstructor imageLabelsTileConstructor = instance;
    imageLabelsTileConstructor.constructorSettings = holderState;
  }
}
