/*
 * Declares an empty final class with no members, state or methods.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

public final class ControlFormItemMarkerM {
}
