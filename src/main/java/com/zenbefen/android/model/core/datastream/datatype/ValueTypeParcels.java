/*
 * Declares a final class with no fields or methods at all.
 */
package com.zenbefen.android.model.core.datastream.datatype;

public final class ValueTypeParcels {
}
