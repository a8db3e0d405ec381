/*
 * Enumerates the five constants that identify what kind an automation action is.
 */
package com.zenbefen.android.model.core.automation;

public enum ActionType {
    SET_DS,
    MAIL,
    PUSH,
    WAIT,
    FORWARD_DS,
}
