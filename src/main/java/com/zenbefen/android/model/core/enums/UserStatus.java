/*
 * Account states, each mapped to a label int from ResourceIds.
 */
package com.zenbefen.android.model.core.enums;

import com.zenbefen.android.ResourceIds;

/**
 * The constants use mixed case, so a valueOf lookup must match that exact spelling.
 */
public enum UserStatus {
    Pending,
    Active,
    Inactive,
    Suspended;

    public int getLabelResId() {
        switch (this) {
            case Active:
                return ResourceIds.userStatusActive;
            case Pending:
                return ResourceIds.userStatusPending;
            case Suspended:
                return ResourceIds.userStatusSuspended;
            // Inactive has no case of its own and gets this default value.
            default:
                return ResourceIds.userStatusInactive;
        }
    }
}
