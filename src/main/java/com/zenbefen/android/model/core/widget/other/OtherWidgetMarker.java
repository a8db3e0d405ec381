/*
 * Declares an empty final class with no members.
 */
package com.zenbefen.android.model.core.widget.other;

public final class OtherWidgetMarker {
}
