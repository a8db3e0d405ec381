/*
 * Lists the tile display modes. Each carries a column count that only feeds isFullWidth.
 * Switch-based lookups map each mode to ChartValueConverter int constants for tap action,
 * description and title, and to Interaction arrays. SUPPORTED and ALL are fixed subsets; UNKNOWN
 * and LEVEL appear in neither.
 */
package com.zenbefen.android.model.core.widget.weltera;

import com.zenbefen.android.ChartValueConverter;

public enum TileMode {
    UNKNOWN(1),
    PAGE(1),

    BUTTON(1),
    LEVEL(1),
    DIMMER(1),
    ICON_BUTTON(1),
    ICON_DIMMER(1),
    COLOR_BRIGHTNESS(1),
    IMAGE(1),

    /**
     * These are the only two-column modes, so LABELS and IMAGE_LABELS are the only ones for which
     * isFullWidth is true.
     */
    LABELS(2),
    IMAGE_LABELS(2),
    GAUGE(1);

    public static TileMode[] SUPPORTED = {PAGE, ICON_BUTTON, ICON_DIMMER, COLOR_BRIGHTNESS, IMAGE, GAUGE, LABELS, IMAGE_LABELS,};

    /**
     * ALL is SUPPORTED plus BUTTON and DIMMER, in the same leading order.
     */
    public static TileMode[] ALL = {PAGE, ICON_BUTTON, ICON_DIMMER, COLOR_BRIGHTNESS, IMAGE, GAUGE, LABELS, IMAGE_LABELS, BUTTON, DIMMER};

    private final int columnsCount;

    TileMode(int columnsCount) {
        this.columnsCount = columnsCount;
    }

    /**
     * PAGE has its own tap action, the four display-only modes share one, and every other mode,
     * UNKNOWN included, falls to the default.
     */
    public int getDashboardActionTap() {
        switch (this) {
            case PAGE: {
                return ChartValueConverter.tileModePageActionTap;
            }
            case IMAGE_LABELS:
            case LABELS:
            case GAUGE:
            case IMAGE: {
                return ChartValueConverter.tileModeLabelsActionTap;
            }
            default: {
                return ChartValueConverter.tileModeDefaultActionTap;
            }
        }
    }

    /**
     * LEVEL, DIMMER and ICON_DIMMER share one description, as do BUTTON and ICON_BUTTON; PAGE and
     * UNKNOWN reach the default.
     */
    public int getDescription() {
        switch (this) {
            case IMAGE_LABELS: {
                return ChartValueConverter.tileModeImageLabelsDescription;
            }
            case LABELS: {
                return ChartValueConverter.tileModeLabelsDescription;
            }
            case IMAGE: {
                return ChartValueConverter.tileModeImageDescription;
            }
            case BUTTON:
            case ICON_BUTTON: {
                return ChartValueConverter.tileModeButtonDescription;
            }
            case COLOR_BRIGHTNESS: {
                return ChartValueConverter.tileModeColorBrightnessDescription;
            }
            case LEVEL:
            case DIMMER:
            case ICON_DIMMER: {
                return ChartValueConverter.tileModeDimmerDescription;
            }
            case GAUGE: {
                return ChartValueConverter.tileModeGaugeDescription;
            }
            default: {
                return ChartValueConverter.tileModeDefaultDescription;
            }
        }
    }

    /**
     * COLOR_BRIGHTNESS uses the button interaction. PAGE, LABELS, IMAGE_LABELS, IMAGE, GAUGE and
     * UNKNOWN get null, so callers must check for it.
     */
    public Interaction[] getInteractions() {
        switch (this) {
            case BUTTON:
            case COLOR_BRIGHTNESS:
            case ICON_BUTTON: {
                return Interaction.BUTTON_INTERACTION;
            }
            case DIMMER:
            case ICON_DIMMER:
            case LEVEL: {
                return Interaction.DIMMER_INTERACTION;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Unlike getDescription, ICON_BUTTON and ICON_DIMMER each get their own title; LEVEL shares
     * DIMMER's title, and PAGE and UNKNOWN fall to the default.
     */
    public int getTitle() {
        switch (this) {
            case IMAGE_LABELS: {
                return ChartValueConverter.tileModeImageLabelsTitle;
            }
            case LABELS: {
                return ChartValueConverter.tileModeLabelsTitle;
            }
            case IMAGE: {
                return ChartValueConverter.tileModeImageTitle;
            }
            case BUTTON: {
                return ChartValueConverter.tileModeButtonTitle;
            }
            case COLOR_BRIGHTNESS: {
                return ChartValueConverter.tileModeColorBrightnessTitle;
            }
            case DIMMER:
            case LEVEL: {
                return ChartValueConverter.tileModeDimmerTitle;
            }
            case GAUGE: {
                return ChartValueConverter.tileModeGaugeTitle;
            }
            case ICON_BUTTON: {
                return ChartValueConverter.tileModeIconButtonTitle;
            }
            case ICON_DIMMER: {
                return ChartValueConverter.tileModeIconDimmerTitle;
            }
            default: {
                return ChartValueConverter.tileModeDefaultTitle;
            }
        }
    }

    /**
     * For example, LABELS with 2 columns gives true, while GAUGE with 1 column gives false.
     */
    public boolean isFullWidth() {
        return columnsCount > 1;
    }
}
