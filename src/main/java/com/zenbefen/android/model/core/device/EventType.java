/*
 * Kinds of log events, with an icon glyph for each and helpers that group them as alerts or device
 * state changes.
 */
package com.zenbefen.android.model.core.device;

public enum EventType {

    ONLINE, OFFLINE, INFORMATION, WARNING, CRITICAL, CONTENT, INACTIVE;

    public String getIcon() {
        switch (this) {
            case INFORMATION:
                return "\uE668";
            case WARNING:
                return "\uE66A";
            case CRITICAL:
                return "\uE669";
            case ONLINE:
                return "\uE8B7";
            case OFFLINE:
                return "\uE8BD";
        }

        // CONTENT and INACTIVE have no case above and share this fallback glyph.
        return "\uE66B";
    }

    public boolean isAlertType() {
        return this == WARNING || this == CRITICAL;
    }

    public boolean isDeviceStateType() {
        return this == ONLINE || this == OFFLINE;
    }

}
