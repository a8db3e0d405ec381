/*
 * Enum of two view styles, parsed from text with BANNER as the fallback.
 */
package com.zenbefen.android.model.additional;

public enum PushViewActionType {
    BANNER, ALERT;

    /**
     * Matching ignores case, and null text matches no constant.
     */
    public static PushViewActionType get(String actionType) {
        for (PushViewActionType type : PushViewActionType.values()) {
            if (type.name().equalsIgnoreCase(actionType)) {
                return type;
            }
        }
        return BANNER;
    }
}
