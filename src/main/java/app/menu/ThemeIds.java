/*
 * Holds three fixed theme resource identifiers as integer constants.
 */
package app.menu;

public final class ThemeIds {

    public static final int themeDefault = 2131820548;

    public static final int themeDialog = 2131820550;

    public static final int themeAccent = 2131820557;
}
