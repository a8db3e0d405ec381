/*
 * Turns slider progress into stream values and sends them as write actions. Each callback records
 * the progress and calls applyValue, which converts it using the stream's range and stores the
 * formatted value in the bound send data stream or the one-pin widget, updating the label.
 * sendValue then posts that stored value. sendOnRelease picks the sending callbacks: move
 * callbacks send only when it is off, release-style callbacks only when it is on, with immediate
 * set. The widget must be bound and the sender and stream resolver set first.
 */
package app.dashboard.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.slider.BaseSliderView;
import cc.zenbefen.dashboard.views.slider.OnSliderChangedListener;
import app.datastream.format.ValueLabel;
import app.stream.cache.WidgetStreamMap;
import app.view.listeners.ViewValueListener;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.MultiPinWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider;
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

import java.text.NumberFormat;

/**
 * Listens to slider changes and sends the values to hardware.
 */
final class SliderValueController implements ViewValueListener, OnSliderChangedListener {

    /**
     * Double.MAX_VALUE ensures the first progress event is never taken as a repeat.
     */
    private double lastValue = Double.MAX_VALUE;

    private TargetWidget widget;
    private DataStream dataStream;

    private TextView valueView;
    private DashBoardType dashBoardType = DashBoardType.TILE;
    private WidgetEventHandler sender;
    private WidgetStreamMap streamResolver;
    private boolean sendOnRelease = false;

    /**
     * No repeat check here; like onStopTracking, it sends immediately only in send-on-release
     * mode.
     */
    @Override
    public void onViewValueChanged(View view, double progress) {
        if (widget != null) {
            lastValue = progress;
            applyValue(progress);

            if (sendOnRelease) {
                sendValue(true);
            }
        }
    }

    @Override
    public void onViewValueReset(View view, double progress) {
        if (widget != null) {
            // Behaves like onProgressChanged: repeats are skipped and the value is sent as it
            // changes only when send-on-release is off.
            if (Double.compare(progress, lastValue) == 0) {
                return;
            }
            lastValue = progress;
            applyValue(progress);

            if (!sendOnRelease) {
                sendValue(false);
            }
        }
    }

    @Override
    public void onStopTracking(BaseSliderView view, double progress) {
        if (widget != null) {
            lastValue = progress;
            applyValue(progress);

            if (sendOnRelease) {
                sendValue(true);
            }
        }
    }

    @Override
    public void onProgressChanged(BaseSliderView view, double progress) {
        if (widget != null) {
            if (Double.compare(progress, lastValue) == 0) {
                return;
            }
            lastValue = progress;
            applyValue(progress);

            //in send-on-release mode the value is sent from onStopTracking
            if (!sendOnRelease) {
                sendValue(false);
            }
        }
    }

    /**
     * Clearing the widget turns every callback into a no-op; sender, data stream and dashboard
     * type keep their values.
     */
    void release() {
        widget = null;
        valueView = null;
        streamResolver = null;
    }

    /**
     * Sends what applyValue stored earlier, so applyValue must run first for the same progress.
     */
    void sendValue(boolean immediate) {
        //check the sender, the widget and the stream resolver are set
        if (sender != null && widget != null && streamResolver != null) {

            // A non-empty send data stream takes precedence over the widget's own pin; without
            // one, only one-pin widgets send.
            if (BaseDataStream.isNotEmpty(dataStream)) {  //if send data stream is in use
                String command = dataStream.getValue();
                if (command == null) {
                    return;
                }

                ValueDataStream stream = streamResolver.resolve(dataStream);
                if (stream == null) {
                    return;
                }

                // On this path only tile dashboards get a write action, though analytics pairs are
                // still sent for other dashboard types.
                if (dashBoardType == DashBoardType.TILE) {
                    WriteValueAction action = WriteValueAction.obtain(
                            widget.getTargetId(), widget, stream, command);
                    action.setImmediate(immediate);
                    action.setFrequency(30);
                    sender.onServerAction(action);
                }

                // An analytics pair of title and command goes out only when analytics exists, is
                // enabled and has a non-empty title.
                if (widget instanceof ButtonOrSwitchAnalyticsWidget) {
                    WidgetAnalytics.ButtonOrSwitchAnalytics analytics = ((ButtonOrSwitchAnalyticsWidget) widget).getAnalytics();
                    if (analytics != null && analytics.getEnabled() && !TextUtils.isEmpty(analytics.getTitle())) {
                        sender.sendPair(analytics.getTitle(), command);
                    }
                } else if (widget instanceof InteractionAnalyticsWidget) {
                    WidgetAnalytics.InteractionAnalytics analytics = ((InteractionAnalyticsWidget) widget).getAnalytics();
                    if (analytics != null && analytics.getEnabled() && !TextUtils.isEmpty(analytics.getTitle())) {
                        sender.sendPair(analytics.getTitle(), command);
                    }
                }
            } else if (widget instanceof OnePinWidget) {
                OnePinWidget singlePinWidget = (OnePinWidget) widget;
                // Unlike the data-stream path above, the pin path requires the widget to be ready
                // for hardware action.
                if (singlePinWidget.isReadyForHardwareAction()) {
                    String command = singlePinWidget.getValue();
                    if (command == null) {
                        return;
                    }
                    ValueDataStream stream = streamResolver.getForWidget(singlePinWidget);
                    if (stream == null) {
                        return;
                    }

                    // Group writes are addressed by widget id and carry neither the immediate flag
                    // nor the frequency of 30 used for tile writes.
                    if (dashBoardType == DashBoardType.GROUP) {
                        WriteGroupValueAction action = WriteGroupValueAction.obtain(
                                singlePinWidget.getTargetId(), singlePinWidget.getId(),
                                stream, command);

                        sender.onServerAction(action);
                    } else {
                        WriteValueAction action = WriteValueAction.obtain(
                                singlePinWidget.getTargetId(), singlePinWidget,
                                stream, command);
                        action.setImmediate(immediate);
                        action.setFrequency(30);

                        sender.onServerAction(action);
                    }

                    if (widget instanceof ButtonOrSwitchAnalyticsWidget) {
                        WidgetAnalytics.ButtonOrSwitchAnalytics analytics = ((ButtonOrSwitchAnalyticsWidget) widget).getAnalytics();
                        if (analytics != null && analytics.getEnabled() && !TextUtils.isEmpty(analytics.getTitle())) {
                            sender.sendPair(analytics.getTitle(), command);
                        }
                    } else if (widget instanceof InteractionAnalyticsWidget) {
                        WidgetAnalytics.InteractionAnalytics analytics = ((InteractionAnalyticsWidget) widget).getAnalytics();
                        if (analytics != null && analytics.getEnabled() && !TextUtils.isEmpty(analytics.getTitle())) {
                            sender.sendPair(analytics.getTitle(), command);
                        }
                    }
                }
            }

        }
    }

    void setSender(WidgetEventHandler sender) {
        this.sender = sender;
    }

    public void setDashBoardType(DashBoardType dashBoardType) {
        this.dashBoardType = dashBoardType;
    }

    public void setValueView(TextView valueView) {
        this.valueView = valueView;
    }

    public void setStreamResolver(WidgetStreamMap streamResolver) {
        this.streamResolver = streamResolver;
    }

    /**
     * The given data stream serves both as the source of the conversion range and as the store for
     * the computed value.
     */
    void bindDataStream(MultiPinWidget widget, DataStream dataStream, boolean sendOnRelease) {
        this.widget = widget;
        this.dataStream = dataStream;
        this.sendOnRelease = sendOnRelease;
    }

    /**
     * The slider's own setting decides send-on-release mode.
     */
    void bindSlider(AbstractSlider widget) {
        this.widget = widget;
        this.sendOnRelease = widget.isSendOnReleaseOn();
    }

    void applyValue(double progress) {
        // Something must hold the result: either a bound data stream or a one-pin widget.
        if (widget == null || streamResolver == null || (dataStream == null && !(widget instanceof OnePinWidget))) {
            return;
        }

        ValueDataStream stream;
        if (dataStream != null) {
            stream = streamResolver.resolve(dataStream);
        } else {
            stream = streamResolver.getForWidget((AbstractSlider) widget);
        }
        if (stream == null) {
            return;
        }

        BaseValueType valueType = stream.getValueType();
        double min = 0, max = 0;
        NumberFormat format = null;

        //get min max and format from range in case value type is known
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            min = intValueType.getMin();
            max = intValueType.getMax();
            format = intValueType.getDecimalFormat();
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            min = doubleValueType.getMin();
            max = doubleValueType.getMax();
            format = doubleValueType.getDecimalFormat();
        } else {
            // A stream whose value type is neither int nor double leaves the value and label
            // untouched.
            return;
        }

        //calculate number with the right format
        double value = min + (min < max ? 1 : -1) * progress;
        String valueString = format.format(value);

        if (dataStream != null) {
            dataStream.setValue(valueString);
        } else {
            ((OnePinWidget) widget).setValue(valueString);
        }

        //set label value
        if (valueView != null) {
            ValueLabel label = ValueLabel.Companion.newBuilder()
                    .setDataStream(stream).setValue(valueString).build();
            valueView.setText(label.format());
        }
    }

}
