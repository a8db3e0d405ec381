/*
 * Two grid layouts, 24 columns by 200 rows and 8 columns by 100 rows, each with its own rules for
 * cell height, padding and text size.
 */
package com.zenbefen.android.model.additional;

import android.content.Context;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import app.util.DeviceUtils;

public enum GridMode {
    COLUMNS_24(24, 200), COLUMNS_8(8, 100);

    public final int columns;
    public final int rows;

    GridMode(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * A null template or exactly 24 columns maps to COLUMNS_24; any other column count, not only
     * 8, maps to COLUMNS_8.
     */
    public static GridMode get(GroupTemplate template) {
        if (template == null) {
            return COLUMNS_24;
        }

        return template.getColumns() == 24 ? COLUMNS_24 : COLUMNS_8;
    }

    public static GridMode get(TileTemplate template) {
        if (template == null) {
            return COLUMNS_24;
        }

        return template.getColumns() == 24 ? COLUMNS_24 : COLUMNS_8;
    }

    /**
     * Column counts as strings in declaration order: "24", then "8".
     */
    public static String[] titles() {
        final String[] titles = new String[GridMode.values().length];

        int i = 0;
        for (GridMode gridMode : GridMode.values()) {
            titles[i++] = String.valueOf(gridMode.getColumns());
        }

        return titles;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Cells are square in the 24-column grid and 1.35 times taller, truncated, in the 8-column
     * grid: width 100 gives 135.
     */
    public int getGridCellHeight(int cellWidth) {
        return this == COLUMNS_24 ? cellWidth : (int) (cellWidth * 1.35);
    }

    public int getGridPaddingHorizontal(Context context) {
        return (this == COLUMNS_24) ? 0 : DeviceUtils.dpToPixelsInt(10.0F, context);
    }

    public int getGridPaddingVertical(Context context) {
        return (this == COLUMNS_24) ? 0 : DeviceUtils.dpToPixelsInt(10.0F, context);
    }

    public int getHeightRatio() {
        return (this == COLUMNS_24) ? 4 : 1;
    }

    /**
     * E.g. 24 columns with height 10 gives 25; 8 columns with height 135 and width 100 gives 135 *
     * 1 - 100 = 35.
     */
    public int getMaxTextSizeInPixels(int cellHeight, int cellWidth) {
        return (this == COLUMNS_24) ? cellHeight * 5 / 2 : cellHeight * getHeightRatio() - cellWidth;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Total cells: 4800 for 24 columns, 800 for 8.
     */
    public int getSize() {
        return columns * rows;
    }
}
