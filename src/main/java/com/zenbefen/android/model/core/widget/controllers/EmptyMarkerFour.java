/*
 * A final class with no members, holding no state and defining no behaviour.
 */
package com.zenbefen.android.model.core.widget.controllers;

public final class EmptyMarkerFour {
}
