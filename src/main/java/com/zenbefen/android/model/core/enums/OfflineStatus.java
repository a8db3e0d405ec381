/*
 * Lists the stages an offline item can be in and maps each one to an int from ResourceIds.
 * getDescriptionText gives each stage its own value, with CREATED and SENT sharing one.
 * getStatusText picks out only ACCEPTED.
 */
package com.zenbefen.android.model.core.enums;

import com.zenbefen.android.ResourceIds;

public enum OfflineStatus {
    NOT_SUPPORTED,
    CREATED,
    SENT,
    ACCEPTED,
    FAILED;

    public int getDescriptionText() {
        switch (this) {
            case NOT_SUPPORTED:
                return ResourceIds.offlineStatusNotSupportedDescription;
            // CREATED falls through to SENT, so both stages return the same pending description.
            case CREATED:
            case SENT:
                return ResourceIds.offlineStatusPendingDescription;
            case ACCEPTED:
                return ResourceIds.offlineStatusAcceptedDescription;
            case FAILED:
                return ResourceIds.offlineStatusFailedDescription;
            // No current constant reaches this branch. It only catches a constant that has no case
            // of its own.
            default:
                return ResourceIds.offlineStatusFallbackDescription;
        }
    }

    public int getStatusText() {
        switch (this) {
            case ACCEPTED:
                return ResourceIds.offlineStatusAcceptedLabel;
            default:
                return ResourceIds.offlineStatusDefaultLabel;
        }
    }
}
