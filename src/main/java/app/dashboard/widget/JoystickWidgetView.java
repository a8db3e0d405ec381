/*
 * Drives a two-axis joystick dashboard widget. bindWidget reads each axis's value range from its
 * stream type, using 0..255 by default. It sizes the handle's movement range from that span and
 * the measured view, configures the shared JoystickScale over the same span, and restores the
 * handle from the stored value. On drag, JoystickMoveListener maps handle offsets to axis values,
 * writes them into the widget's streams per axis or packed, and sends write actions through the
 * handler from attachHandler. initView must run first, since it creates the view reference, scale
 * and listener.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.View;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.joystick.JoystickView;
import app.datastream.format.GridResizeRuleFactory;
import app.datastream.format.Size;
import app.ui.joystick.JoystickListener;
import app.util.FormatUtils;
import app.util.NumberParser;
import app.util.OrientationManager;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

/**
 * Joystick Widget view holder class
 */
public class JoystickWidgetView extends BaseWidgetView {

    /**
     * Two-channel scale, channel 0 for X and channel 1 for Y, each mapping a signed handle offset
     * around the centre of the stream's range to a clamped axis value.
     */
    private static class JoystickScale extends ScaleTable {

        JoystickScale() {
            super(2);

            // Mappers are set before any configure call because ScaleTable precomputes its cache
            // with whatever mapper is present at that moment.
            ScaleTable.Mapper scaler = JoystickScale::clampAxis;

            setMapper(0, scaler);
            setMapper(1, scaler);
        }

        /**
         * Adds the offset to the rounded midpoint and clamps to the range; when min exceeds max
         * the axis is inverted, so the offset is subtracted instead. For 0..255 the midpoint is
         * round(127.5) = 128, so offset 130 gives 258, clamped to 255; for 255..0 offset 10 gives
         * 118. When min equals max every offset yields min.
         */
        private static float clampAxis(int progress, float min, float max) {
            int mid = Math.round((min + max) / 2f);

            float value;
            if (min < max) {
                value = (progress + mid);
                if (value < min) {
                    value = min;
                } else if (value > max) {
                    value = max;
                }
            } else {
                value = (mid - progress);
                if (value > min) {
                    value = min;
                } else if (value < max) {
                    value = max;
                }
            }

            return value;
        }

        //=============================================================

        float xValue(int progress) {
            return getValue(0, progress);
        }

        float yValue(int progress) {
            return getValue(1, progress);
        }

        /**
         * Signs are dropped so each channel covers -range..+range; a range of 141 gives offsets
         * -141..141.
         */
        public void configure(
                ValueDataStream xStream, ValueDataStream yStream,
                int movementRangeX, int movementRangeY) {
            movementRangeX = Math.abs(movementRangeX);
            movementRangeY = Math.abs(movementRangeY);

            super.configure(0, xStream, -movementRangeX, movementRangeX);
            super.configure(1, yStream, -movementRangeY, movementRangeY);
        }
    }

    private static class JoystickMoveListener implements JoystickListener {

        /**
         * Starting at Integer.MIN_VALUE means the first reported position never matches and is
         * always processed.
         */
        int lastX = Integer.MIN_VALUE;
        int lastY = Integer.MIN_VALUE;

        /**
         * Same JoystickScale instance the outer view reconfigures in bindWidget, so a rebind
         * changes the mapping without a new listener.
         */
        private JoystickScale scale;
        private TwoAxisJoystick joystick;
        private WidgetEventHandler sender;
        private ValueDataStream xStream;
        private ValueDataStream yStream;

        JoystickMoveListener(JoystickScale scale) {
            this.scale = scale;
        }

        /**
         * Swapped only when the widget is not portrait-locked and the view reports landscape or
         * reversed landscape; initView and bindWidget both set the view to portrait.
         */
        private boolean isAxesSwapped(JoystickView joystickView, TwoAxisJoystick joystick) {
            OrientationManager.Orientation screenOrientation = joystickView.getScreenOrientation();
            return !joystick.isPortraitLocked()
                    && (screenOrientation == OrientationManager.Orientation.LANDSCAPE
                    || screenOrientation == OrientationManager.Orientation.REVERSED_LANDSCAPE);
        }

        /**
         * Notifies of the changes in the joystick position.
         *
         * @param joystickView
         */
        @Override
        public void onJoystickMoved(JoystickView joystickView, int posX, int posY) {
            if (joystick == null) {
                return;
            }
            // Identical positions are dropped before any value is computed or sent; the position
            // is recorded even when the scale is missing below.
            if (posX == lastX && posY == lastY) {
                return;
            }

            lastX = posX;
            lastY = posY;

            if (scale == null) {
                return;
            }

            float valueX;
            float valueY;
            // When swapped, the X output comes from the Y channel applied to posY, and the Y
            // output from the X channel applied to posX.
            if (isAxesSwapped(joystickView, joystick)) {
                valueX = scale.yValue(posY);
                valueY = scale.xValue(posX);
            } else {
                valueX = scale.xValue(posX);
                valueY = scale.yValue(posY);
            }

            String x, y;

            // A fractional value stays a decimal string only when pin 0 is virtual; otherwise the
            // cast truncates toward zero, so 12.7 becomes "12" and -3.6 becomes "-3".
            if (joystick.getPinType(0) == PinType.VIRTUAL && !FormatUtils.isWholeNumber(valueX)) {
                x = String.valueOf(valueX);
            } else {
                x = String.valueOf((int)valueX);
            }

            if (joystick.getPinType(0) == PinType.VIRTUAL && !FormatUtils.isWholeNumber(valueY)) {
                y = String.valueOf(valueY);
            } else {
                y = String.valueOf((int)valueY);
            }

            //not packed
            if (joystick.isSplit()) {
                // Split mode keeps one value per stream and sends one write per non-empty stream
                // at frequency 30, provided the widget is ready for hardware action and a sender
                // exists.
                joystick.getDataStream(0).setValue(x);
                joystick.getDataStream(1).setValue(y);
                if (joystick.isReadyForHardwareAction() && sender != null) {
                    if (xStream != null && !BaseDataStream.isEmpty(xStream)) {
                        WriteValueAction action = WriteValueAction.obtain(
                                joystick.getTargetId(), joystick, xStream, x);
                        action.setFrequency(30);
                        sender.onServerAction(action);
                    }
                    if (yStream != null && !BaseDataStream.isEmpty(yStream)) {
                        WriteValueAction action = WriteValueAction.obtain(
                                joystick.getTargetId(), joystick, yStream, y);
                        action.setFrequency(30);
                        sender.onServerAction(action);
                    }
                }
            } else {//packed
                // Packed mode joins both values into one hardware message, stores it in both
                // streams and sends it once through the X stream only.
                String value = HardwareMessage.create(new String[]{x, y});
                joystick.getDataStream(0).setValue(value);
                joystick.getDataStream(1).setValue(value);
                if (joystick.isReadyForHardwareAction() && sender != null) {
                    if (xStream != null && !BaseDataStream.isEmpty(xStream)) {
                        WriteValueAction action = WriteValueAction.obtain(
                                joystick.getTargetId(), joystick, xStream, value);
                        action.setFrequency(30);
                        sender.onServerAction(action);
                    }
                }
            }
        }

        @Override
        public void onJoystickStart(JoystickView joystickView) {
            //not used
        }

        @Override
        public void onJoystickEnd(JoystickView joystickView) {
            //not used
        }

        /**
         * Clearing the widget makes later movement events return early; the sender stays set.
         */
        void release() {
            joystick = null;
            scale = null;
            xStream = null;
            yStream = null;
        }

        void setSender(WidgetEventHandler sender) {
            this.sender = sender;
        }

        /**
         * xStream and yStream are the adapted streams used as write targets, while the widget's
         * own data streams receive the stored values.
         */
        void bind(TwoAxisJoystick joystick, ValueDataStream xStream, ValueDataStream yStream) {
            this.joystick = joystick;
            this.xStream = xStream;
            this.yStream = yStream;
        }
    }

    private JoystickView joystickView;
    private JoystickScale scale;
    private JoystickMoveListener listener;

    public JoystickWidgetView() {
        super(DashboardLayouts.JOYSTICK);
    }

    /**
     * Half the value span plus padding, in offset units. For 0..255 the half span is round(127.5)
     * = 128: a 600-wide view gets 128 + round(12.8) = 141, a 200-wide view (narrower than the span
     * 255) gets 128 + round(6.4) = 134, and a 0..10 range on a large view gets 5 + 1 = 6.
     */
    private static int movementRange(float minValue, float maxValue, int joystickSize) {
        float maxRadius = Math.abs(maxValue - minValue);
        int range = Math.round(maxRadius / 2);
        // A zero span or an unmeasured view of size 0 gets no padding.
        if (Float.compare(maxRadius, 0f) == 0
                || joystickSize == 0) {
            return range;
        }

        if (joystickSize < maxRadius) { //joystick size less than range: padding = 5%
            return range + Math.round(range * 0.05F);
        }
        if (range <= 10) {
            return range + 1; //small range: padding = 1
        }
        return range + Math.round(range * 0.1F); //range + padding = 10%
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        setLabelText(widget.getLabel());

        TwoAxisJoystick twoAxisJoystick = (TwoAxisJoystick) widget;

        ValueDataStream xStream = adaptStream(twoAxisJoystick.getDataStream(0));
        ValueDataStream yStream = adaptStream(twoAxisJoystick.getDataStream(1));

        Size size = GridResizeRuleFactory.INSTANCE.forGridMode(getGridMode())
                .getGridResizeRule(WidgetType.TWO_AXIS_JOYSTICK).getCurrentSize();

        //large padding when the widget is not taller than its default size
        joystickView.setLargePadding(size.getHeight() >= widget.getHeight());

        listener.bind(twoAxisJoystick, xStream, yStream);

        // The 0..255 fallback matches the default ScaleTable uses, so the restored handle and the
        // outgoing values share one centre.
        float xMin = 0;
        float xMax = 255;
        if (xStream != null) {
            BaseValueType dataType = xStream.getValueType();
            if (dataType instanceof IntValueType) {
                xMin = ((IntValueType) dataType).getMin();
                xMax = ((IntValueType) dataType).getMax();
            } else if (dataType instanceof DoubleValueType) {
                xMin = (float) ((DoubleValueType) dataType).getMin();
                xMax = (float) ((DoubleValueType) dataType).getMax();
            }
        }

        float yMin = 0;
        float yMax = 255;
        if (yStream != null) {
            BaseValueType dataType = yStream.getValueType();
            if (dataType instanceof IntValueType) {
                yMin = ((IntValueType) dataType).getMin();
                yMax = ((IntValueType) dataType).getMax();
            } else if (dataType instanceof DoubleValueType) {
                yMin = (float) ((DoubleValueType) dataType).getMin();
                yMax = (float) ((DoubleValueType) dataType).getMax();
            }
        }

        //force portrait orientation
        joystickView.setScreenOrientation(OrientationManager.Orientation.PORTRAIT);

        //reset axis inversion
        joystickView.setXAxisInverted(false);
        joystickView.setYAxisInverted(false);

        //movement range from the value range and the view size
        joystickView.setMovementRangeX(movementRange(xMin, xMax, joystickView.getMeasuredWidth()));
        // Measured sizes are 0 before layout, which makes movementRange return the unpadded half
        // span.
        joystickView.setMovementRangeY(movementRange(yMin, yMax, joystickView.getMeasuredHeight()));

        // Runs after the movement ranges are set so the scale covers exactly the offsets the
        // handle can reach; the float ranges are truncated to int.
        scale.configure(xStream, yStream, (int) joystickView.getMovementRangeX(),
                (int) joystickView.getMovementRangeY());

        //auto return to center
        joystickView.setAutoReturnToCenter(twoAxisJoystick.isAutoReturnOn());

        //get current progression to check if the view must be set to default position (center)
        String xString;
        String yString;
        // Same midpoint rounding as clampAxis, so a value at the centre maps back to offset 0.
        int centerX = Math.round((xMin + xMax) / 2);
        int centerY = Math.round((yMin + yMax) / 2);

        if (twoAxisJoystick.isSplit()) {
            xString = twoAxisJoystick.getValue(0);
            yString = twoAxisJoystick.getValue(1);
        } else {
            String value = twoAxisJoystick.getValue(0);
            // A packed value must split into exactly two tokens; any other count centres the
            // handle.
            String[] tokens = HardwareMessage.split(value);
            if (tokens.length != 2) {
                xString = null;
                yString = null;
            } else {
                xString = tokens[0];
                yString = tokens[1];
            }
        }
        int x;
        int y;
        boolean isJoystickCentered = false;

        if (xString == null || yString == null) {
            joystickView.centerHandle();
            isJoystickCentered = true;
        } else {
            x = NumberParser.parseIntOrDefault(xString, centerX);
            y = NumberParser.parseIntOrDefault(yString, centerY);

            if (x == centerX && y == centerY) {
                joystickView.centerHandle();
                isJoystickCentered = true;
            }

            // Inverse of clampAxis: offset is value minus centre, or centre minus value on an
            // inverted axis. For 0..255 a stored 200 gives 72; for 255..0 it gives -72.
            int xValueToView = x;
            if (xMax < xMin) {
                xValueToView = (centerX - xValueToView);
            } else {
                xValueToView -= centerX;
            }
            int yValueToView = y;
            if (yMax < yMin) {
                yValueToView = (centerY - yValueToView);
            } else {
                yValueToView -= centerY;
            }

            if (!isJoystickCentered) {
                joystickView.setHandleFromPoint(xValueToView, yValueToView);
            }
        }

        if (joystickView.getHandleColor() != twoAxisJoystick.getColor()) {
            joystickView.setHandleColor(twoAxisJoystick.getColor());
        }
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        joystickView = view.findViewById(DashboardIds.JOYSTICK);
        scale = new JoystickScale();
        listener = new JoystickMoveListener(scale);

        //force start position
        joystickView.setScreenOrientation(OrientationManager.Orientation.PORTRAIT);

        joystickView.setMoveResolution(1 / 2f);
        joystickView.setOnJostickMovedListener(listener);
    }

    @Override
    protected void releaseView(View view) {
        // The listener is released first so it stops touching the widget and streams once the view
        // is gone.
        listener.release();
        joystickView = null;
        scale = null;
    }

    @Override
    public void attachHandler(final View view, WidgetEventHandler sender) {
        super.attachHandler(view, sender);
        // Until the listener gets this handler, movement only updates the widget's stream values
        // and sends nothing.
        listener.setSender(sender);
    }

}
