/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.zenbefen.android.model.protocol.action.tracking;

public final class TrackingActionUtils {
}
