/*
 * Actions a push notification click can lead to.
 */
package com.zenbefen.android.model.additional;

public enum PushClickActionType {
    IN_APP_BROWSER,
    NOTIFICATION_SECTION,
    DEVICE_DASHBOARD,
    CUSTOM_APP_LINK;


    /**
     * Matches names case-insensitively; a null or unknown name falls back to NOTIFICATION_SECTION.
     */
    public static PushClickActionType get(String name) {
        for (PushClickActionType actionType : PushClickActionType.values()) {
            if (actionType.name().equalsIgnoreCase(name)) {
                return actionType;
            }
        }

        return NOTIFICATION_SECTION;
    }
}
