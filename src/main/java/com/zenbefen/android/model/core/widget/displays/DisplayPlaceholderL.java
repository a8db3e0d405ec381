/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zenbefen.android.model.core.widget.displays;

public final class DisplayPlaceholderL {

}
