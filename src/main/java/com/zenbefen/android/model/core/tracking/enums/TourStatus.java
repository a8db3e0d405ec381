/*
 * Declares five constants, SCHEDULED through DONE, with no fields or methods.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * model. TourStatus.
 */

@SuppressWarnings("unused")
public enum TourStatus {

    SCHEDULED, OPEN, IN_PROGRESS, NOT_DONE, DONE
}
