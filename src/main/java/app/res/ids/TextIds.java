/*
 * Holds three int constants, named as texts, used as ids.
 */
package app.res.ids;

public final class TextIds {
  public static final int firstText = 0x7f130155;
  public static final int secondText = 0x7f130254;
  public static final int thirdText = 0x7f130255;
}
