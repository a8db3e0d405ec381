/*
 * Contract for widgets with a gradient color ramp, settable alone or with a data stream, that also
 * report solid-only support, maximum colors and gradient stream id.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;

public interface HasGradient {

    ColorRamp getGradientColorRamp();

    void setGradientColorRamp(ColorRamp colorRamp);

    void setGradientColorRamp(ColorRamp colorRamp, DataStream dataStream);

    boolean isSolidGradientOnly();

    int getMaxGradientColorCount();

    int getGradientDataStreamId();

}
