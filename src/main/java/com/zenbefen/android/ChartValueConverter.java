/*
 * Collects string resource ids for tile modes, tap actions, control titles and the sunrise and
 * sunset labels as static int constants. Each one is a plain copy of an R.string field, so callers
 * can pass it to string lookups such as Context.getString. The class holds no state and no logic,
 * so adding a label means adding both the string resource and a field here.
 */
package com.zenbefen.android;

/**
 * Resource ids of the tile and automation labels (tile modes, their tap actions, sunrise and sunset).
 */
public final class ChartValueConverter {

    /**
     * The constructor does nothing, because every member is static and no instance is needed to
     * read the ids.
     */
    public ChartValueConverter() {
    }

    /**
     * Modes don't all have the same set of ids. Only the default, labels and page modes have an
     * ActionTap id, and the icon button and icon dimmer modes have a title but no description.
     */
    public static final int tileModeButtonDescription = R.string.tileModeButtonDescription;
    public static final int tileModeButtonTitle = R.string.tileModeButtonTitle;
    public static final int tileModeColorBrightnessDescription = R.string.tileModeColorBrightnessDescription;
    public static final int tileModeColorBrightnessTitle = R.string.tileModeColorBrightnessTitle;
    public static final int tileModeDefaultActionTap = R.string.tileModeDefaultActionTap;
    public static final int tileModeDefaultDescription = R.string.tileModeDefaultDescription;
    public static final int tileModeDefaultTitle = R.string.tileModeDefaultTitle;
    public static final int tileModeDimmerDescription = R.string.tileModeDimmerDescription;
    public static final int tileModeDimmerTitle = R.string.tileModeDimmerTitle;
    public static final int tileModeGaugeDescription = R.string.tileModeGaugeDescription;
    public static final int tileModeGaugeTitle = R.string.tileModeGaugeTitle;
    public static final int tileModeIconButtonTitle = R.string.tileModeIconButtonTitle;
    public static final int tileModeIconDimmerTitle = R.string.tileModeIconDimmerTitle;
    public static final int tileModeImageDescription = R.string.tileModeImageDescription;
    public static final int tileModeImageLabelsDescription = R.string.tileModeImageLabelsDescription;
    public static final int tileModeImageLabelsTitle = R.string.tileModeImageLabelsTitle;
    public static final int tileModeImageTitle = R.string.tileModeImageTitle;
    public static final int tileModeLabelsActionTap = R.string.tileModeLabelsActionTap;
    public static final int tileModeLabelsDescription = R.string.tileModeLabelsDescription;
    public static final int tileModeLabelsTitle = R.string.tileModeLabelsTitle;
    public static final int tileModePageActionTap = R.string.tileModePageActionTap;
    public static final int titleColor = R.string.titleColor;
    public static final int titleDefault = R.string.titleDefault;
    public static final int titlePowerSwitch = R.string.titlePowerSwitch;
    public static final int titleRange = R.string.titleRange;
    public static final int titleSwitch = R.string.titleSwitch;
    /**
     * These two field names differ from their resource names, sunrise and sunset.
     */
    public static final int sunriseLabel = R.string.sunrise;
    public static final int sunsetLabel = R.string.sunset;
}
