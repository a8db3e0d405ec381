/*
 * An empty final class that declares no fields or methods.
 */
package com.zenbefen.android.model.core.widget.interfaces;

public final class WidgetInterfaceMarkerTwo {
}
