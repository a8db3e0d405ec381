/*
 * Names the categories of stored data that a delete can target. Each is tied to the resource id of
 * its display text, which getTextResId returns unchanged.
 */
package com.zenbefen.android.model.core.enums;

import com.zenbefen.android.ResourceIds;

public enum DeleteType {
    ALL(ResourceIds.deleteAll),
    LATEST_VALUES(ResourceIds.deleteLatestValues),
    HISTORY_DATA(ResourceIds.deleteHistoryData),
    LOG_EVENTS(ResourceIds.deleteLogEvents),
    PROPERTY_VALUES(ResourceIds.deletePropertyValues),
    CONTROL_ACTIONS_LOG(ResourceIds.deleteControlActionsLog),
    ALIASES(ResourceIds.deleteAliases);

    private final int textResId;

    DeleteType(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
