/*
 * Enum of push categories parsed from payload text, with per-mode rules for badges, notification
 * grouping, fallback channel names and display-name resources.
 */
package com.zenbefen.android.model.additional;

import com.zenbefen.android.ResourceIds;

public enum PushMode {
    DEVICES, AUTOMATION, RULE_ENGINE, CLIENT_INVITE, GENERAL, IN_APP_CAMPAIGN;

    /**
     * Badges apply to CLIENT_INVITE, AUTOMATION and DEVICES; every other mode returns false.
     */
    public boolean isBadgeSupported() {
        switch (this) {
            case CLIENT_INVITE:
            case AUTOMATION:
            case DEVICES: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Grouping applies only to AUTOMATION and DEVICES.
     */
    public boolean isNotificationGroup() {
        switch (this) {
            case AUTOMATION:
            case DEVICES: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * RULE_ENGINE, GENERAL and IN_APP_CAMPAIGN all fall through to the General default.
     */
    public String getDefaultChannelName() {
        switch (this) {
            case AUTOMATION: {
                return "Unknown automation";
            }
            case CLIENT_INVITE: {
                return "Unknown client";
            }
            case DEVICES: {
                return "Unknown device";
            }
            default: {
                return "General";
            }
        }
    }

    /**
     * Returns a resource id from ResourceIds, not text; modes without their own case share the
     * general id.
     */
    public int getName() {
        switch (this) {
            case AUTOMATION: {
                return ResourceIds.pushModeAutomation;
            }
            case CLIENT_INVITE: {
                return ResourceIds.pushModeClientInvite;
            }
            case DEVICES: {
                return ResourceIds.pushModeDevices;
            }
            default: {
                return ResourceIds.pushModeGeneral;
            }
        }
    }

    /**
     * Case-insensitive match on the constant name, so automation and AUTOMATION both map to
     * AUTOMATION; null or unknown text returns DEVICES and never null.
     */
    public static PushMode get(String text) {
        for (PushMode mode : PushMode.values()) {
            if (mode.name().equalsIgnoreCase(text)) {
                return mode;
            }
        }
        return DEVICES;
    }
}
