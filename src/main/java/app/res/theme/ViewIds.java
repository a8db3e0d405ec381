/*
 * Holds three int constants, named as views, used as ids.
 */
package app.res.theme;

public final class ViewIds {
  public static final int firstView = 0x7f0a0082;
  public static final int secondView = 0x7f0a03f2;
  public static final int thirdView = 0x7f0a03f5;
}
