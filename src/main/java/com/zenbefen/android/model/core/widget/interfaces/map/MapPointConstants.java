/*
 * Declares a final class in the map package that has no members.
 */
package com.zenbefen.android.model.core.widget.interfaces.map;

public final class MapPointConstants {
}
