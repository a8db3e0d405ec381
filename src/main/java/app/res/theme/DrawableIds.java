/*
 * Holds one int constant, named drawable, used as an id.
 */
package app.res.theme;

public final class DrawableIds {
  public static final int drawable = 0x7f0f001f;
}
