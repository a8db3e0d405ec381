/*
 * The two kinds of wait action: TIME and WAIT_UNTIL.
 */
package com.zenbefen.android.model.core.automation;

public enum WaitActionType {
    TIME, WAIT_UNTIL
}
