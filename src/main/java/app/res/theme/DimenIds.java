/*
 * Holds one int constant, named dimen, used as an id.
 */
package app.res.theme;

public final class DimenIds {
  public static final int dimen = 0x7f0d0035;
}
