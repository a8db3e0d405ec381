/*
 * Lists the group layout kinds and maps each one to resource ids for its title and description,
 * with UNKNOWN using the unknown resources.
 */
package com.zenbefen.android.model.core.widget.weltera;

import com.zenbefen.android.ResourceIds;

public enum GroupMode {
    UNKNOWN,
    SWITCH_3LABELS,
    ICON_BUTTON;

    /**
     * Returns the same tap action resource for every mode.
     */
    public int getDashboardActionTap() {
        return ResourceIds.dashboardActionTap;
    }

    public int getDescription() {
        switch (this) {
            case ICON_BUTTON:
                return ResourceIds.groupModeIconButtonDescription;
            case SWITCH_3LABELS:
                return ResourceIds.groupModeSwitch3LabelsDescription;
        }

        return ResourceIds.groupModeUnknownDescription;
    }

    public int getTitle() {
        switch (this) {
            case ICON_BUTTON:
                return ResourceIds.groupModeIconButtonTitle;
            case SWITCH_3LABELS:
                return ResourceIds.groupModeSwitch3LabelsTitle;
        }

        return ResourceIds.groupModeUnknownTitle;
    }

    /**
     * Only SWITCH_3LABELS takes the full width.
     */
    public boolean isFullWidth() {
        return SWITCH_3LABELS == this;
    }
}
