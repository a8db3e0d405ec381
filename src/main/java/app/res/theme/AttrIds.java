/*
 * Holds three int constants, named as attributes, used as ids.
 */
package app.res.theme;

public final class AttrIds {
  public static final int firstAttr = 0x7f010026;
  public static final int secondAttr = 0x7f01002a;
  public static final int thirdAttr = 0x7f01002c;
}
