/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.protocol.action.widget.graph;

public final class GraphActionPlaceholder {
}
