/*
 * Handles the increase and decrease buttons of a stepped control. Each click steps the one-pin
 * widget's value by the configured step under the stream's range rules and stores it on the
 * widget. It then sends the value as a write action and syncs the slider position and value label.
 * Clicks need a bound widget and stream resolver; sending also needs a sender, a stream and a
 * widget ready for hardware action.
 */
package app.dashboard.widget;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.slider.StepSliderView;
import app.datastream.format.DataStreamRangeUtils;
import app.datastream.format.ValueLabel;
import app.stream.cache.WidgetStreamMap;
import app.util.DecimalFormats;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider;
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

import java.text.DecimalFormat;

final class StepClickListener implements View.OnClickListener {

    private DashBoardType dashBoardType = DashBoardType.TILE;
    /**
     * In immediate mode each write also carries the signed step, formatted with the stream's
     * decimals.
     */
    private boolean immediate = false;

    private OnePinWidget widget;
    private StepSliderView slider;

    private TextView valueView;
    private float step = 1;
    private WidgetEventHandler sender;
    private WidgetStreamMap streamResolver;

    /**
     * Clearing the widget turns clicks into no-ops; sender and slider stay set.
     */
    void release() {
        valueView = null;
        widget = null;
        streamResolver = null;
    }

    void setSender(WidgetEventHandler sender) {
        this.sender = sender;
    }

    void setDashBoardType(DashBoardType dashBoardType) {
        this.dashBoardType = dashBoardType;
    }

    void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    void setSlider(StepSliderView slider) {
        this.slider = slider;
    }

    void setValueView(TextView valueView) {
        this.valueView = valueView;
    }

    void setStreamResolver(WidgetStreamMap streamResolver) {
        this.streamResolver = streamResolver;
    }

    void bind(OnePinWidget widget, float step) {
        this.widget = widget;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        if (widget != null && streamResolver != null) {
            ValueDataStream stream = streamResolver.getForWidget(widget);

            // Only the view with the INCREASE id increases; any other clicked view decreases.
            boolean isIncreaseButton = v.getId() == DashboardIds.INCREASE;
            String newValue = DataStreamRangeUtils.stepValue(
                    stream, widget.getValue(), isIncreaseButton, step);

            // A null result is still stored on the widget but is never sent.
            widget.setValue(newValue);

            if (widget.isReadyForHardwareAction() && sender != null && newValue != null && stream != null) {
                if (immediate) {
                    DecimalFormat decimalFormat = DecimalFormats.INSTANCE.createFormat(stream.getDecimalsFormat());
                    // The step's sign follows the button, so decreasing by 0.5 sends -0.5,
                    // rendered by the stream's decimal format, alongside the new value.
                    float stepRender = step * (isIncreaseButton ? 1 : -1);

                    String stepValue = decimalFormat.format(stepRender);

                    // Group writes are addressed by widget id and carry no frequency, unlike tile
                    // writes at 30.
                    if (dashBoardType == DashBoardType.GROUP) {
                        WriteGroupValueAction action = WriteGroupValueAction.obtain(
                                widget.getTargetId(), widget.getId(), stream, stepValue, newValue);
                        sender.onServerAction(action);
                    } else {
                        WriteValueAction action = WriteValueAction.obtain(
                                widget.getTargetId(), widget, stream, stepValue, newValue);
                        action.setFrequency(30);
                        sender.onServerAction(action);
                    }
                } else {
                    if (dashBoardType == DashBoardType.GROUP) {
                        WriteGroupValueAction action = WriteGroupValueAction.obtain(
                                widget.getTargetId(), widget.getId(), stream, newValue);
                        sender.onServerAction(action);
                    } else {
                        WriteValueAction action = WriteValueAction.obtain(
                                widget.getTargetId(), widget, stream, newValue);
                        action.setFrequency(30);
                        sender.onServerAction(action);
                    }
                }
            }

            //update seekbar
            if (slider != null && widget instanceof AbstractSlider) {
                double progress = ((AbstractSlider) widget).getProgressValue(stream);
                slider.setProgress(progress);
            }

            //update value label
            if (valueView != null) {
                ValueLabel label = ValueLabel.Companion.newBuilder()
                        .setDataStream(stream).setValue(newValue).build();
                valueView.setText(label.format());
            }
        }
    }
}
