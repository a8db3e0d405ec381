/*
 * Lists the drawing styles a graph series can use, each pairing a title resource id with an icon
 * text resource id. GraphDataStream parcels this type by ordinal, so the order of the constants
 * matters, and it treats BAR specially when counting drawable points.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import com.zenbefen.android.ResourceIds;

public enum GraphType {
    LINE(ResourceIds.graphTypeLineTitle, ResourceIds.graphTypeLineIcon),
    FILLED_LINE(ResourceIds.graphTypeFilledLineTitle, ResourceIds.graphTypeFilledLineIcon),
    STEPLINE(ResourceIds.graphTypeSteplineTitle, ResourceIds.graphTypeSteplineIcon),
    BAR(ResourceIds.graphTypeBarTitle, ResourceIds.graphTypeBarIcon),
    BINARY(ResourceIds.graphTypeBinaryTitle, ResourceIds.graphTypeBinaryIcon);

    private final int iconTextResId;
    private final int titleResId;

    GraphType(int titleResId, int iconTextResId) {
        this.titleResId = titleResId;
        this.iconTextResId = iconTextResId;
    }

    public int getIconTextResId() {
        return iconTextResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

}
