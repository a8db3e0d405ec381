/*
 * Declares three constants, which the destination subclasses pass to their superclass.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * model. Destination types.
 */

@SuppressWarnings("unused")
public enum DestinationType {

    CHECKPOINT, ROUTE, POLYGON
}
