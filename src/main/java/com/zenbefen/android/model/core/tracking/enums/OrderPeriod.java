/*
 * Declares three constants: ONCE, EVERY_DAY and CUSTOM, with no members.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * model. OrderPeriod.
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public enum OrderPeriod {

    ONCE, EVERY_DAY, CUSTOM
}
