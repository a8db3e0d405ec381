/*
 * The three shapes a tile can take: circle, rectangle and square.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

public enum Shape {
    CIRCLE,
    RECTANGLE,
    SQUARE
}
