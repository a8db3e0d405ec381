/*
 * Declares three provisioning modes, with BOTH as its own constant.
 */
package com.zenbefen.android.model.core.enums;

public enum ProvisionType {
    DYNAMIC,
    STATIC,
    BOTH
}
