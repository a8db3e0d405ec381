/*
 * The two statuses a wait action can have: submitted or processed.
 */
package com.zenbefen.android.model.core.automation;

public enum WaitActionStatus {
    SUBMITTED, PROCESSED
}
