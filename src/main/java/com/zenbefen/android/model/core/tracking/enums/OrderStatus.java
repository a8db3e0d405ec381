/*
 * Declares six constants, SCHEDULED through COMPLETED, with no fields or methods.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * model. OrderStatus.
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public enum OrderStatus {

    SCHEDULED, OPEN, IN_PROGRESS, NEEDS_REVIEW, INCOMPLETE, COMPLETED
}
