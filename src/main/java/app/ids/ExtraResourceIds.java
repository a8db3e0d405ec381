package app.ids;

/**
 * These three constants are consecutive values, from 2132213766 to 2132213768.
 */
public final class ExtraResourceIds {

  public static final int extraResIdA = 2132213766;

  public static final int extraResIdB = 2132213767;

  public static final int extraResIdC = 2132213768;

  // the labeled value settings: the chip of the /value/ placeholder (a ChipDrawable's XML, widgets)
  public static final int valuePlaceholderStyle = com.zenbefen.android.R.xml.value_chip;

}
