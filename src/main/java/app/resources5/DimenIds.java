/*
 * Names twenty-one dimension resource ids of the shared views and lists.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Dimension resources of the shared views and lists.
 */
public final class DimenIds {

    /**
     * ICON_SIZE and iconSize are two fields backed by two separate resources, so changing one size
     * leaves the other as it is.
     */
    public static final int ICON_SIZE = R.dimen.ICON_SIZE;
    public static final int appBarElevation = R.dimen.appBarElevation;
    public static final int bottom_bar_icon_size = R.dimen.bottom_bar_icon_size;
    public static final int chipIconSize = R.dimen.chipIconSize;
    public static final int chipStrokeWidth = R.dimen.chipStrokeWidth;
    public static final int dashGap = R.dimen.dashGap;
    public static final int dashWidth = R.dimen.dashWidth;
    public static final int dragElevation = R.dimen.dragElevation;
    public static final int fabBottomMargin = R.dimen.fabBottomMargin;
    public static final int headerPaddingTop = R.dimen.headerPaddingTop;
    /**
     * getDimensionPixelSize rounds to whole pixels (at least 1 for a nonzero size),
     * getDimensionPixelOffset truncates, and getDimension keeps the float; at density 2.0 a 24dp
     * value gives 48 px.
     */
    public static final int iconSize = R.dimen.iconSize;
    public static final int mtrl_switch_thumb_size = R.dimen.mtrl_switch_thumb_size;
    public static final int mtrl_switch_track_height = R.dimen.mtrl_switch_track_height;
    public static final int mtrl_switch_track_width = R.dimen.mtrl_switch_track_width;
    public static final int navigation_item_default_margin = R.dimen.navigation_item_default_margin;
    public static final int snackbarPaddingEnd = R.dimen.snackbarPaddingEnd;
    public static final int snackbarPaddingStart = R.dimen.snackbarPaddingStart;
    public static final int snackbarPaddingVertical = R.dimen.snackbarPaddingVertical;
    public static final int snackbarSidePadding = R.dimen.snackbarSidePadding;
    public static final int strokeWidth = R.dimen.strokeWidth;
    /**
     * wheelItemHeight, like every field here, is a resource id rather than a size, so it has to be
     * read through Resources before it is used in measuring.
     */
    public static final int wheelItemHeight = R.dimen.wheelItemHeight;

    private DimenIds() {
    }
}
