/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.zenbefen.android.model.protocol.action.widget;

public final class WidgetMarkerA {
}
