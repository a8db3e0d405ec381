/*
 * Lists the y-axis scale modes and maps each one to resource IDs for its title and its
 * description.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import com.zenbefen.android.ResourceIds;

public enum YAxisScale {
    AUTO,
    MINMAX,
    HEIGHT,
    DELTA,
    UNSET,
    ZERO_AUTO;

    public int getScaleTitle() {
        // UNSET reaches the default branch, and so would any constant added to the enum without
        // its own case here; getScaleDescription follows the same pattern.
        switch (this) {
            case AUTO: return ResourceIds.autoScaleTitle;
            case HEIGHT: return ResourceIds.heightScaleTitle;
            case MINMAX: return ResourceIds.minMaxScaleTitle;
            case DELTA: return ResourceIds.deltaScaleTitle;
            case ZERO_AUTO: return ResourceIds.zeroAutoScaleTitle;
            default: return ResourceIds.unsetScaleTitle;
        }
    }

    public int getScaleDescription() {
        switch (this) {
            case AUTO: return ResourceIds.autoScaleDescription;
            case HEIGHT: return ResourceIds.heightScaleDescription;
            case MINMAX: return ResourceIds.minMaxScaleDescription;
            case DELTA: return ResourceIds.deltaScaleDescription;
            case ZERO_AUTO: return ResourceIds.zeroAutoScaleDescription;
            default: return ResourceIds.unsetScaleDescription;
        }
    }
}
