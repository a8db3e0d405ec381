/*
 * Models a widget that holds two 2D points, stored in the inherited string value as four
 * coordinates separated by '\0' and mirrored in two transient PointF caches. Writes go through
 * setPoint1/setPoint2, which encode all four coordinates into one value and call setValue. Both
 * setValue overrides then re-parse the stored string through refreshPoints, so the caches are
 * rebuilt after every value change. Two Axis objects describe the plane's range and steps. Four
 * Point objects hold per-coordinate min/max bounds that act as fallbacks when the value is missing
 * or malformed, and the whole state crosses process boundaries through Parcelable.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;
import app.util.NumberParser;

public class SlopeControl extends ColorOnePinWidget implements WriteFrequencyWidget {

    /**
     * Defaults applied by init; the isChanged checks in Point and Axis compare against some of
     * them.
     */
    public static final int AXIS_DEFAULT_MIN = 0;
    public static final int AXIS_DEFAULT_MAX = 100;
    public static final int AXIS_DEFAULT_GRID_STEP = 10;
    public static final int AXIS_DEFAULT_MOVE_STEP = 1;

    /**
     * Created eagerly and never reassigned outside the parcel constructor, so copy writes into
     * these instances and references returned by getXAxis/getYAxis stay valid after a copy.
     */
    private Axis xAxis = new Axis();
    private Axis yAxis = new Axis();

    /**
     * Fallback bounds for the coordinates: point1 defaults to (x1.min, y1.min) and point2 to
     * (x2.max, y2.max) when the value cannot supply them.
     */
    private Point x1 = new Point();
    private Point y1 = new Point();
    private Point x2 = new Point();
    private Point y2 = new Point();

    /**
     * Starts at 100 until copy or setFrequency changes it; exposed through the
     * WriteFrequencyWidget interface.
     */
    private int frequency = 100;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean sendOnReleaseOn;

    /**
     * Transient, so neither Gson nor writeToParcel carries them; they are null after restore and
     * rebuilt lazily from the string value.
     */
    private transient PointF point1;
    private transient PointF point2;

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass part;
     * reordering either side would shift every later read.
     */
    private SlopeControl(Parcel parcel) {
        super(parcel);
        this.xAxis = parcel.readParcelable(Axis.class.getClassLoader());
        this.yAxis = parcel.readParcelable(Axis.class.getClassLoader());

        this.x1 = parcel.readParcelable(Point.class.getClassLoader());
        this.y1 = parcel.readParcelable(Point.class.getClassLoader());
        this.x2 = parcel.readParcelable(Point.class.getClassLoader());
        this.y2 = parcel.readParcelable(Point.class.getClassLoader());

        this.frequency = parcel.readInt();
        this.sendOnReleaseOn = parcel.readByte() != 0;
    }

    /**
     * Rebuilds both cached points from getValue, creating them on first use and mutating them
     * afterwards, so PointF references handed out earlier see the new coordinates.
     */
    private void refreshPoints() {
        if (point1 == null) {
            point1 = new PointF();
        }
        if (point2 == null) {
            point2 = new PointF();
        }

        // value holds x1, y1, x2, y2 separated by '\0'
        String value = getValue();
        // A null value means nothing has been set yet, so both points fall back to their bounds;
        // with the default 0..100 bounds this gives (0,0) and (100,100).
        if (value == null) {
            point1.set(Point.peekMin(x1), Point.peekMin(y1));
            point2.set(Point.peekMax(x2), Point.peekMax(y2));
        } else {
            // String.split drops trailing empty strings, so "5\0\0\0" yields one element, not
            // four, and takes the full fallback path below.
            String[] splitValues = value.split("\0");
            // Any field count other than exactly four is treated as unusable and resets both
            // points to their bounds.
            if (splitValues.length != 4) {
                point1.set(Point.peekMin(x1), Point.peekMin(y1));
                point2.set(Point.peekMax(x2), Point.peekMax(y2));
            } else {
                // Each coordinate falls back on its own, using the same bound as the whole-value
                // fallback; for example, "10\0 20\0 30\0 40" sets point1 to (10,20) and point2 to
                // (30,40).
                float x1Value = NumberParser.parseFloatOrDefault(splitValues[0], Point.peekMin(x1));
                float y1Value = NumberParser.parseFloatOrDefault(splitValues[1], Point.peekMin(y1));
                float x2Value = NumberParser.parseFloatOrDefault(splitValues[2], Point.peekMax(x2));
                float y2Value = NumberParser.parseFloatOrDefault(splitValues[3], Point.peekMax(y2));
                point1.set(x1Value, y1Value);
                point2.set(x2Value, y2Value);
            }
        }
    }

    /**
     * Leaves axes and bounds unconfigured (zero floats, null names) until init is called.
     */
    public SlopeControl() {
        super(WidgetType.SLOPE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void copy(Widget widget) {
        // Copies into the existing sub-objects instead of sharing the source's instances, so later
        // edits to either widget do not leak into the other.
        super.copy(widget);
        if (widget instanceof SlopeControl) {
            final SlopeControl slopeControl = (SlopeControl) widget;

            xAxis.copy(slopeControl.xAxis);
            yAxis.copy(slopeControl.yAxis);

            x1.copy(slopeControl.x1);
            y1.copy(slopeControl.y1);
            x2.copy(slopeControl.x2);
            y2.copy(slopeControl.y2);

            frequency = slopeControl.frequency;
            sendOnReleaseOn = slopeControl.sendOnReleaseOn;
        }
    }

    /**
     * Compares configuration and the superclass state, but not the transient point caches, which
     * are derived from the value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SlopeControl that = (SlopeControl) o;
        return frequency == that.frequency &&
                sendOnReleaseOn == that.sendOnReleaseOn &&
                Objects.equals(xAxis, that.xAxis) &&
                Objects.equals(yAxis, that.yAxis) &&
                Objects.equals(x1, that.x1) &&
                Objects.equals(y1, that.y1) &&
                Objects.equals(x2, that.x2) &&
                Objects.equals(y2, that.y2);
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    /**
     * Lazily fills the cache on first access; later calls return the same mutable instance.
     */
    public PointF getPoint1() {
        if (point1 == null) {
            refreshPoints();
        }
        return point1;
    }

    public PointF getPoint2() {
        if (point2 == null) {
            refreshPoints();
        }
        return point2;
    }

    public Point getX1() {
        return x1;
    }

    public Point getX2() {
        return x2;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Point getY1() {
        return y1;
    }

    public Point getY2() {
        return y2;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    @Override
    public void init() {
        super.init();

        // Turns on send-on-release for freshly initialized widgets; a widget built by the public
        // constructor without init keeps false.
        sendOnReleaseOn = true;

        xAxis.setName("X");
        xAxis.setMin(AXIS_DEFAULT_MIN);
        xAxis.setMax(AXIS_DEFAULT_MAX);
        xAxis.setMoveStep(AXIS_DEFAULT_MOVE_STEP);
        xAxis.setGridStep(AXIS_DEFAULT_GRID_STEP);

        yAxis.setName("Y");
        yAxis.setMin(AXIS_DEFAULT_MIN);
        yAxis.setMax(AXIS_DEFAULT_MAX);
        yAxis.setMoveStep(AXIS_DEFAULT_MOVE_STEP);
        yAxis.setGridStep(AXIS_DEFAULT_GRID_STEP);

        x1.setName("X1: ");
        x1.setMin(AXIS_DEFAULT_MIN);
        x1.setMax(AXIS_DEFAULT_MAX);

        y1.setName("Y1: ");
        y1.setMin(AXIS_DEFAULT_MIN);
        y1.setMax(AXIS_DEFAULT_MAX);

        x2.setName("X2: ");
        x2.setMin(AXIS_DEFAULT_MIN);
        x2.setMax(AXIS_DEFAULT_MAX);

        y2.setName("Y2: ");
        y2.setMin(AXIS_DEFAULT_MIN);
        y2.setMax(AXIS_DEFAULT_MAX);
    }

    @Override
    public boolean isChanged() {
        // Reports a change if any axis or bound differs from its own baseline, before asking the
        // superclass.
        return xAxis.isChanged()
                || yAxis.isChanged()
                || x1.isChanged()
                || x2.isChanged()
                || y1.isChanged()
                || y2.isChanged()
                || super.isChanged();
    }

    public boolean isSendOnReleaseOn() {
        return sendOnReleaseOn;
    }

    @Override
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setPoint1(float x, float y) {
        // Both caches must exist because the encoded value always carries all four coordinates,
        // even when only one point moves.
        if (point1 == null || point2 == null) {
            refreshPoints();
        }

        point1.set(x, y);
        // setValue stores the encoded string and then re-parses it through refreshPoints, so both
        // points end up holding whatever parses back from that string.
        setValue(HardwareMessage.create(point1.x, point1.y, point2.x, point2.y));
    }

    public void setPoint2(float x, float y) {
        if (point1 == null || point2 == null) {
            refreshPoints();
        }

        point2.set(x, y);
        setValue(HardwareMessage.create(point1.x, point1.y, point2.x, point2.y));
    }

    public void setSendOnReleaseOn(boolean sendOnReleaseOn) {
        this.sendOnReleaseOn = sendOnReleaseOn;
    }

    @Override
    public void setValue(String value) {
        // Refresh runs after the superclass stores the value, because refreshPoints reads it back
        // through getValue.
        super.setValue(value);
        refreshPoints();
    }

    @Override
    public void setValue(int pin, PinType type, int index, String value) {
        // Refreshes after pin-targeted updates as well, so the caches follow the value however it
        // is set.
        super.setValue(pin, type, index, value);
        refreshPoints();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the layout the parcel constructor reads back.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.xAxis, flags);
        dest.writeParcelable(this.yAxis, flags);

        dest.writeParcelable(this.x1, flags);
        dest.writeParcelable(this.y1, flags);
        dest.writeParcelable(this.x2, flags);
        dest.writeParcelable(this.y2, flags);

        dest.writeInt(this.frequency);
        dest.writeByte(this.sendOnReleaseOn ? (byte) 1 : (byte) 0);
    }

    /**
     * Inclusive bounds for one coordinate; min and max are not checked against each other.
     */
    public static final class Point implements Parcelable {

        private String name;
        private float min;
        private float max;

        public Point() {
        }

        /**
         * Copies field by field so the caller keeps its own instance.
         */
        void copy(Point point) {
            this.name = point.name;
            this.min = point.min;
            this.max = point.max;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Point point = (Point) o;
            return Float.compare(point.min, min) == 0 &&
                    Float.compare(point.max, max) == 0 &&
                    Objects.equals(name, point.name);
        }

        /**
         * Midpoint of the bounds, e.g. min 0 and max 100 give 50.
         */
        public float getCenter() {
            return (max + min) / 2;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

        public String getName() {
            return name;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, min, max);
        }

        /**
         * Baseline is min equal to AXIS_DEFAULT_MIN and max equal to 255; any other value counts
         * as changed.
         */
        boolean isChanged() {
            return Float.compare(min, AXIS_DEFAULT_MIN) != 0
                    || Float.compare(max, 255f) != 0;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Point{" +
                    "name='" + name + '\'' +
                    ", min=" + min +
                    ", max=" + max +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static accessors that refreshPoints uses to pick fallback coordinates.
         */
        static float peekMax(Point point) {
            return point.max;
        }

        static float peekMin(Point point) {
            return point.min;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeFloat(this.min);
            dest.writeFloat(this.max);
        }

        /**
         * Field order mirrors writeToParcel: name, min, max.
         */
        private Point(Parcel in) {
            this.name = in.readString();
            this.min = in.readFloat();
            this.max = in.readFloat();
        }

        public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
            @Override
            public Point createFromParcel(Parcel source) {
                return new Point(source);
            }

            @Override
            public Point[] newArray(int size) {
                return new Point[size];
            }
        };
    }

    /**
     * Range plus grid and movement steps for one direction of the plane.
     */
    public static final class Axis implements Parcelable {

        private String name;
        private float min;
        private float max;
        private float gridStep;
        private float moveStep;

        /**
         * Stays 0 unless set; it takes part in copy, equals, hashCode, parceling and isChanged.
         */
        private int maximumFractionDigits = 0;

        public Axis() {
        }

        void copy(Axis axis) {
            this.name = axis.name;
            this.min = axis.min;
            this.max = axis.max;
            this.gridStep = axis.gridStep;
            this.moveStep = axis.moveStep;
            this.maximumFractionDigits = axis.maximumFractionDigits;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Axis axis = (Axis) o;
            return Float.compare(axis.min, min) == 0 &&
                    Float.compare(axis.max, max) == 0 &&
                    Float.compare(axis.gridStep, gridStep) == 0 &&
                    Float.compare(axis.moveStep, moveStep) == 0 &&
                    maximumFractionDigits == axis.maximumFractionDigits &&
                    Objects.equals(name, axis.name);
        }

        public float getGridStep() {
            return gridStep;
        }

        public float getMax() {
            return max;
        }

        public int getMaximumFractionDigits() {
            return maximumFractionDigits;
        }

        public float getMin() {
            return min;
        }

        public float getMoveStep() {
            return moveStep;
        }

        public String getName() {
            return name;
        }

        /**
         * Span of the axis, e.g. 0..100 gives 100; negative if max is below min.
         */
        public float getSize() {
            return max - min;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, min, max, gridStep, moveStep, maximumFractionDigits);
        }

        /**
         * Baseline is 0..255 with the default grid and move steps and zero fraction digits; any
         * difference counts as changed.
         */
        boolean isChanged() {
            return Float.compare(min, AXIS_DEFAULT_MIN) != 0
                    || Float.compare(max, 255f) != 0
                    || Float.compare(gridStep, AXIS_DEFAULT_GRID_STEP) != 0
                    || Float.compare(moveStep, AXIS_DEFAULT_MOVE_STEP) != 0
                    || maximumFractionDigits != 0;
        }

        public void setGridStep(float gridStep) {
            this.gridStep = gridStep;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public void setMaximumFractionDigits(int maximumFractionDigits) {
            this.maximumFractionDigits = maximumFractionDigits;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setMoveStep(float moveStep) {
            this.moveStep = moveStep;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Axis{" +
                    "name='" + name + '\'' +
                    ", min=" + min +
                    ", max=" + max +
                    ", gridStep=" + gridStep +
                    ", moveStep=" + moveStep +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeFloat(this.min);
            dest.writeFloat(this.max);
            dest.writeFloat(this.gridStep);
            dest.writeFloat(this.moveStep);
            dest.writeInt(this.maximumFractionDigits);
        }

        /**
         * Field order mirrors writeToParcel: name, min, max, gridStep, moveStep,
         * maximumFractionDigits.
         */
        private Axis(Parcel in) {
            this.name = in.readString();
            this.min = in.readFloat();
            this.max = in.readFloat();
            this.gridStep = in.readFloat();
            this.moveStep = in.readFloat();
            this.maximumFractionDigits = in.readInt();
        }

        public static final Creator<Axis> CREATOR = new Creator<Axis>() {
            @Override
            public Axis createFromParcel(Parcel source) {
                return new Axis(source);
            }

            @Override
            public Axis[] newArray(int size) {
                return new Axis[size];
            }
        };
    }

    /**
     * Rebuilds a widget through the private parcel constructor, which restores the superclass part
     * first and then this class's fields.
     */
    public static final Parcelable.Creator<SlopeControl> CREATOR = new Parcelable.Creator<SlopeControl>() {
        @Override
        public SlopeControl createFromParcel(Parcel source) {
            return new SlopeControl(source);
        }

        @Override
        public SlopeControl[] newArray(int size) {
            return new SlopeControl[size];
        }
    };
}
