/*
 * Holds one int constant, named layout, used as an id.
 */
package app.res.ids;

public final class LayoutIds {
  public static final int layout = 0x7f0d0250;
}
