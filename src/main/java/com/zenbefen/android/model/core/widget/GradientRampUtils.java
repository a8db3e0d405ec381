/*
 * Passes a color ramp straight to the setter of a widget that supports gradients.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;

public final class GradientRampUtils {

    public static void applyGradientColorRamp(HasGradient widget, ColorRamp ramp, DataStream dataStream) {
        widget.setGradientColorRamp(ramp);
    }

}
