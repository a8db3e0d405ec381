package com.zenbefen.android.model.core.automation;

/**
 * The three states an automation can report; other classes default to COMPLETE.
 */
public enum AutomationStatus {
    COMPLETE,

    INCOMPLETE,

    ATTENTION,
}
