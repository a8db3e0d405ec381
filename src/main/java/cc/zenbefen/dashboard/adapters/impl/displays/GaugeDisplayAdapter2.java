/*
 * Binds a gauge widget model to a GaugeView. initView looks up the view and caps its animation
 * time, and bindWidget then pushes font, color, size, range, text and progress into it.
 * releaseView drops the reference, so initView must run again before the next bindWidget. The
 * range comes from the data stream's int or double value type when there is one, otherwise from
 * the gauge's own min and max.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

import android.content.Context;
import android.view.View;

import app.widget.adapter.BaseWidgetView;

import app.datastream.format.DataStreamRangeUtils;
import app.datastream.format.GridResizeRuleFactory;
import app.datastream.format.Size;
import app.datastream.format.ValueLabel;

import app.stream.cache.GrayOutMode;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.gauge.GaugeView;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.Gauge;

/**
 * GaugeView adapter
 *
 */
public class GaugeDisplayAdapter2 extends BaseWidgetView {

    private GaugeView gaugeView;

    public GaugeDisplayAdapter2() {
        super(DashboardLayouts.gauge);
    }

    @Override
    public void bindWidget(View rootView, Widget widget) {
        super.bindWidget(rootView, widget);

        setLabelText(widget.getLabel());

        Gauge gauge = (Gauge) widget;
        gaugeView.setFontSize(gauge.getFontSize());
        gaugeView.setColor(gauge.getColor());

        // This is the minimum gauge size for the current grid mode. It is passed with the widget's
        // actual size so the view can size itself against it.
        Size resizeSize = GridResizeRuleFactory.INSTANCE.forGridMode(getGridMode())
                .getGridResizeRule(WidgetType.GAUGE).getMinSize();
        gaugeView.setWidgetSize(gauge.getWidth(), gauge.getHeight(),
                resizeSize.getWidth(), resizeSize.getHeight());

        // With no stream, or a value type that is neither int nor double, the range falls back to
        // the gauge's own min and max.
        ValueDataStream valueDataStream = adaptWidgetStream(gauge);
        if (valueDataStream == null) {
            gaugeView.setRange(gauge.getMin(), gauge.getMax());
        } else {
            if (valueDataStream.getValueType() instanceof IntValueType) {
                gaugeView.setRange(((IntValueType) valueDataStream.getValueType()).getMin(),
                        ((IntValueType) valueDataStream.getValueType()).getMax());
            } else if (valueDataStream.getValueType() instanceof DoubleValueType) {
                // A double range is narrowed to float. For example, a DoubleValueType of 0.0 to
                // 5.5 gives a view range of 0.0f to 5.5f.
                gaugeView.setRange((float) ((DoubleValueType) valueDataStream.getValueType()).getMin(),
                        (float) ((DoubleValueType) valueDataStream.getValueType()).getMax());
            } else {
                gaugeView.setRange(gauge.getMin(), gauge.getMax());
            }
        }

        String value = gauge.getValue();
        // A widget counts as grayed out only when it is disabled and its resolved status is
        // GRAYED_OUT_EMPTY_VALUE. Being disabled alone is not enough.
        boolean isGrayedOut = widget.isDisabled() && (resolveStatus(widget) == GrayOutMode.GRAYED_OUT_EMPTY_VALUE);

        // "--" replaces the value only in active mode. When inactive, a grayed-out widget falls
        // through to the placeholder or formatted text, and the pin label is shown.
        if (isGrayedOut && isActive()) {
            gaugeView.setText("--");
        } else if (ValueLabel.Companion.isPlaceholder(value)) {
            gaugeView.setText(value);
        } else {
            gaugeView.setText(ValueLabel.Companion.newBuilder()
                    .setDataStream(valueDataStream)
                    .setValue(value)
                    .setTemplate(gauge.getValueFormatting())
                    .setShowPinLabel(!isActive())
                    .build()
                    .format()
            );
        }

        // Animation runs only when the widget is active, not grayed out, ready for hardware action
        // and has a non-null value. In every other case the progress is set with
        // needProgressAnimation false.
        boolean needProgressAnimation = isActive() && !isGrayedOut && gauge.isReadyForHardwareAction() && value != null;
        gaugeView.applyProgress(DataStreamRangeUtils.parseValueFromMin(valueDataStream, value), needProgressAnimation);
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        gaugeView = (GaugeView) rootView.findViewById(DashboardIds.gauge);

        // The platform's medium animation duration is the upper bound on how long a progress
        // animation may take.
        int animDuration = rootView.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        gaugeView.setMaxAnimationDuration(animDuration);
    }

    @Override
    protected void releaseView(View rootView) {
        gaugeView = null;
    }

}
