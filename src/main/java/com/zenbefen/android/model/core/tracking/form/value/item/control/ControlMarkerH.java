/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

public final class ControlMarkerH {
}
