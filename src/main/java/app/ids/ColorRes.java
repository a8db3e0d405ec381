/*
 * Collects theme attribute ids under short names so that widget and tile code can look colours up
 * through the current theme. The values are attribute ids, not colour resource ids. Each must be
 * resolved against a theme rather than passed where a colour resource is expected.
 */
package app.ids;

import com.zenbefen.android.R;

/**
 * Theme colour attributes of the widgets and tiles (resolved against the theme, with a fallback
 * colour where the theme sets none).
 */
public final class ColorRes {

    /**
     * This resolves the same attribute as secondary, so these two names always yield the same
     * colour under any theme.
     */
    public static final int accent = R.attr.colorSecondary;
    public static final int accentColor = R.attr.accentColor;
    public static final int activeColor = R.attr.activeColor;
    public static final int backgroundColor = R.attr.backgroundColor;
    public static final int buttonText = R.attr.buttonText;
    public static final int foregroundColor = R.attr.foregroundColor;
    public static final int levelColor = R.attr.levelColor;
    public static final int offTextColor = R.attr.offTextColor;
    public static final int offTileColor = R.attr.offTileColor;
    public static final int onTextColor = R.attr.onTextColor;
    public static final int onTileColor = R.attr.onTileColor;
    /**
     * primary and secondary read the theme's Material colorPrimary and colorSecondary directly.
     * Every other name reads its own attribute of the same name.
     */
    public static final int primary = R.attr.colorPrimary;
    public static final int rampColor = R.attr.rampColor;
    public static final int secondary = R.attr.colorSecondary;
    public static final int sliderBottomSegment = R.attr.sliderBottomSegment;
    public static final int sliderDragElement = R.attr.sliderDragElement;
    public static final int switchHandle = R.attr.switchHandle;
    public static final int switchOffBackground = R.attr.switchOffBackground;
    public static final int switchOnBackground = R.attr.switchOnBackground;
    public static final int tertiary = R.attr.tertiary;
    public static final int textColor = R.attr.textColor;
    public static final int text_primary = R.attr.text_primary;
    public static final int tileColor = R.attr.tileColor;
    public static final int tileLabelColor = R.attr.tileLabelColor;
    public static final int tileSwitchColor = R.attr.tileSwitchColor;
    public static final int tileTextColor = R.attr.tileTextColor;
    public static final int tile_background = R.attr.tile_background;
    public static final int tile_off = R.attr.tile_off;

    /**
     * The private constructor keeps the class a pure holder of constants.
     */
    private ColorRes() {
    }
}
