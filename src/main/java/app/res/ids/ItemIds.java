/*
 * Holds three int constants, named as items, used as ids.
 */
package app.res.ids;

public final class ItemIds {
  public static final int firstItem = 0x7f0a0202;
  public static final int secondItem = 0x7f0a03f5;
  public static final int thirdItem = 0x7f0a05c8;
}
