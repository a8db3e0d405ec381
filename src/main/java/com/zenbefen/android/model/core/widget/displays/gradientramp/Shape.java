/*
 * Rendering shape for a GradientRamp; SLOPE is its default.
 */
package com.zenbefen.android.model.core.widget.displays.gradientramp;

public enum Shape {
    SLOPE,
    BAR,
    ROUNDED
}
