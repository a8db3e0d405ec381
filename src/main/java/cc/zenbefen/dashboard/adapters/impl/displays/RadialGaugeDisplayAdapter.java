/*
 * Binds a radial gauge widget model to a RadialGaugeView. It follows the same initView,
 * bindWidget, releaseView order as the linear gauge adapter. The scale is zero-based: initView
 * fixes the minimum at 0, bindWidget sets the maximum to the span of the range, and progress is
 * the value's distance from the range minimum. Value text is blanked when showing it is disabled
 * or the widget is below its grid minimum size.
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
import cc.zenbefen.dashboard.views.gauge.RadialGaugeView;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.RadialGauge;

/**
 * Radial GaugeView adapter.
 *
 */
public class RadialGaugeDisplayAdapter extends BaseWidgetView {

    private RadialGaugeView radialGaugeView;

    public RadialGaugeDisplayAdapter() {
        super(DashboardLayouts.radialGauge);
    }

    @Override
    public void bindWidget(View rootView, Widget widget) {
        super.bindWidget(rootView, widget);

        RadialGauge gauge = (RadialGauge) widget;

        radialGaugeView.setFontSize(gauge.getFontSize());
        radialGaugeView.setProgressColor(gauge.getColor());

        ValueDataStream valueDataStream = adaptWidgetStream(gauge);
        String value = gauge.getValue();

        Size resizeRule = GridResizeRuleFactory.INSTANCE.forGridMode(getGridMode())
                .getGridResizeRule(WidgetType.RADIAL_GAUGE).getMinSize();
        // The value text is shown only if enabled and the widget is at least the minimum size in
        // both dimensions. For example, with a 2x2 minimum, a 1x2 widget shows no text.
        boolean shouldShowValue = gauge.isShowValueEnabled()
                && gauge.getWidth() >= resizeRule.getWidth() && gauge.getHeight() >= resizeRule.getHeight();
        boolean isGrayedOut = widget.isDisabled() && (resolveStatus(widget) == GrayOutMode.GRAYED_OUT_EMPTY_VALUE);

        // This check comes first, so a hidden value stays blank even when the widget is grayed
        // out.
        if (!shouldShowValue) {
            radialGaugeView.setText("");
        } else if (isGrayedOut && isActive()) {
            radialGaugeView.setText("--");
        } else if (ValueLabel.Companion.isPlaceholder(value)) {
            radialGaugeView.setText(value);
        } else {
            radialGaugeView.setText(ValueLabel.Companion.newBuilder()
                    .setDataStream(valueDataStream)
                    .setValue(value)
                    .setTemplate(gauge.getValueFormatting())
                    .setShowPinLabel(!isActive())
                    .build()
                    .format());
        }

        if (valueDataStream == null) {
            // The maximum is the span, not the top value. For min -10 and max 30 it is |30 -
            // (-10)| = 40, and abs keeps it positive if min exceeds max.
            radialGaugeView.setMax(Math.abs(gauge.getMax() - gauge.getMin()));
        } else {
            radialGaugeView.setMax(DataStreamRangeUtils.getRange(valueDataStream));
        }
        boolean needProgressAnimation = isActive() && !isGrayedOut && gauge.isReadyForHardwareAction() && value != null;
        // The distance from the minimum matches the zero-based scale. With a range of -10 to 30, a
        // value of 10 gives progress 20 of 40.
        radialGaugeView.applyProgress(DataStreamRangeUtils.getDistanceFromMin(valueDataStream, value), needProgressAnimation);
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        radialGaugeView = (RadialGaugeView) rootView.findViewById(DashboardIds.gauge);

        int animDuration = rootView.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        radialGaugeView.setMaxAnimationDuration(animDuration);
        // The minimum is fixed at 0 because bindWidget sets the maximum to the range's span.
        radialGaugeView.setMin(0.0);
    }

    @Override
    protected void releaseView(View rootView) {
        // The view reference is cleared, so bindWidget must not run again until initView sets it.
        radialGaugeView = null;
    }

}
