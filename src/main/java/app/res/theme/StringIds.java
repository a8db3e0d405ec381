/*
 * Holds one int constant, named string, used as an id.
 */
package app.res.theme;

public final class StringIds {
  public static final int string = 0x7f130417;
}
