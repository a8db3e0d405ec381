/*
 * Declares four constants, from NOT_STARTED through NEEDS_REVIEW, with no members.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * model. DestinationStatus.
 */

@SuppressWarnings("unused")
public enum DestinationStatus {

    NOT_STARTED, IN_PROGRESS, DONE, NEEDS_REVIEW
}
