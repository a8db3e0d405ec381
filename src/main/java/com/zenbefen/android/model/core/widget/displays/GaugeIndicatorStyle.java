/*
 * Lists three gauge indicator styles: arrow, pointer and needle.
 */
package com.zenbefen.android.model.core.widget.displays;

public enum GaugeIndicatorStyle {
    ARROW, POINTER, NEEDLE
}
