/*
 * An empty final class that declares no fields or methods.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

public final class ExcludeFalseBooleanMarker {
}
