/*
 * Shows a two-point slope editor for a SlopeControl widget and writes the widget's value to its
 * pin. bindWidget hands the model and the adapted stream to SlopeControlListener. It then sets the
 * view's color, axes, per-point labels, ranges and positions. A point change from the view is
 * stored in the model and may be sent as one WriteValueAction through the handler from
 * attachHandler. Whether it is sent depends on the send-on-release setting and on whether the
 * change came from touch. releaseView clears and detaches the listener.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.View;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.slopecontrol.SlopeControlView;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.SlopeControl;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

public class SlopeControlWidget extends BaseWidgetView {

    private SlopeControlView slopeControlView;

    /**
     * initView assigns a fresh instance. bindWidget, attachHandler and releaseView act on
     * whichever instance is current at the time.
     */
    private SlopeControlListener listener = new SlopeControlListener();

    public SlopeControlWidget() {
        super(DashboardLayouts.widget_slope_control);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);
        SlopeControl slopeControl = (SlopeControl) widget;

        // The stream is adapted once per bind and kept by the listener for sending.
        listener.bind(slopeControl, adaptWidgetStream(slopeControl));

        slopeControlView.setColor(slopeControl.getColor());
        slopeControlView.setXAxis(slopeControl.getXAxis());
        slopeControlView.setYAxis(slopeControl.getYAxis());

        SlopeControl.Point point1X = slopeControl.getX1();
        SlopeControl.Point point2X = slopeControl.getX2();
        SlopeControl.Point point1Y = slopeControl.getY1();
        SlopeControl.Point point2Y = slopeControl.getY2();

        // Each point takes its x and y names from its own axis points: point 1 from X1 and Y1,
        // point 2 from X2 and Y2.
        slopeControlView.setPoint1Labels(point1X.getName(), point1Y.getName());
        slopeControlView.setPoint2Labels(point2X.getName(), point2Y.getName());

        // Ranges are set before the point positions.
        slopeControlView.setPoint1Range(point1X, point1Y);
        slopeControlView.setPoint2Range(point2X, point2Y);

        slopeControlView.setPoint1(slopeControl.getPoint1());
        slopeControlView.setPoint2(slopeControl.getPoint2());
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        slopeControlView = view.findViewById(DashboardIds.slope_control);

        listener = new SlopeControlListener();
        slopeControlView.setOnSlopeControlChangedListener(listener);
    }

    @Override
    protected void releaseView(View view) {
        listener.clear();
        slopeControlView.setOnSlopeControlChangedListener(null);
        slopeControlView = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler handler) {
        super.attachHandler(view, handler);
        listener.setActionSender(handler);
    }

    private static final class SlopeControlListener implements SlopeControlView.OnSlopeChangeListener {

        private SlopeControl control;
        private ValueDataStream dataStream;
        private WidgetEventHandler actionSender;

        @Override
        public void onPoint2Changed(float x, float y, boolean isFromTouch) {
            if (control == null) {
                return;
            }

            // The model is updated even when sendValue then declines to send.
            control.setPoint2(x, y);
            sendValue(isFromTouch);
        }

        @Override
        public void onPoint1Changed(float x, float y, boolean isFromTouch) {
            if (control == null) {
                return;
            }

            control.setPoint1(x, y);
            sendValue(isFromTouch);
        }


        void clear() {
            control = null;
            dataStream = null;
        }

        /**
         * Also skipped when there is no model, no sender, an empty pin, no stream or a null value.
         * The value is read from the model after the point was stored, so it includes that change.
         */
        void sendValue(boolean isFromTouch) {
            if (control == null || actionSender == null || control.isPinEmpty()) {
                return;
            }
            boolean isSendOnReleaseOn = control.isSendOnReleaseOn();
            // Sends only when isFromTouch differs from send-on-release. With send-on-release on,
            // touch updates are skipped and a non-touch call sends. With it off, only touch
            // updates send.
            if (!((isSendOnReleaseOn && !isFromTouch) || (!isSendOnReleaseOn && isFromTouch))) {
                return;
            }
            String value = control.getValue();
            if (dataStream != null && value != null) {
                WriteValueAction action = WriteValueAction.obtain(control.getTargetId(), control, dataStream, value);
                action.setFrequency(30);
                actionSender.onServerAction(action);
            }
        }

        void setActionSender(WidgetEventHandler actionSender) {
            this.actionSender = actionSender;
        }

        /**
         * The sender is not part of the binding; it comes from setActionSender and clear leaves it
         * in place.
         */
        void bind(SlopeControl control, ValueDataStream dataStream) {
            this.control = control;
            this.dataStream = dataStream;
        }

    }
}
