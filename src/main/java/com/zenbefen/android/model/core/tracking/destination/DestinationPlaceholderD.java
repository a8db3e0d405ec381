/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.core.tracking.destination;

public final class DestinationPlaceholderD {
}
