/*
 * Declares the single injection entry point that ObnoRenBaseFragment calls, through its component,
 * to fill an ImageLabelsTileConstructor.
 */
package app.obnoren;

public interface TileFragmentInjector {

  void inject(ImageLabelsTileConstructor fragment);
}
