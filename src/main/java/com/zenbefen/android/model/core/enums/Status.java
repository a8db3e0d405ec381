/*
 * Two-value online or offline state that has no behaviour attached.
 */
package com.zenbefen.android.model.core.enums;

public enum Status {
    ONLINE, OFFLINE
}
