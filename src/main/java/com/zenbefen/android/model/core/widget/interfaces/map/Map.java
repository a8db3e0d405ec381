/*
 * Holds the state of a map widget: the saved settings (satellite mode, "my location" support,
 * pin-to-latest flag), the last known coordinates, and a list of points parsed from hardware
 * messages. Incoming text arrives either through setValue(pin, type, deviceId, value), which
 * parses it at once, or as the widget's stored string value, which getPoints parses on first read
 * and then clears. refreshOnValue picks one of two modes by the number of message parts: one or
 * two parts replace the whole list with a single unlabeled point, and four or more insert or
 * replace an indexed, labeled point. State moves between components by Parcel in one fixed field
 * order and between instances through copy and copyValue.
 */
package com.zenbefen.android.model.core.widget.interfaces.map;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import app.util.NumberParser;
import app.util.ArrayHelpers;
import app.gson.GsonStrategy;

public class Map extends OnePinWidget {

    @SerializedName("lat")
    private float latitude;

    @SerializedName("lon")
    private float longitude;

    /**
     * These three flags are the persisted settings that copy transfers and equals compares; the
     * coordinates and points take no part in equality.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isMyLocationSupported;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isSatelliteMode;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isPinToLatestPoint;

    /*Not saved*/
    private transient boolean isLocationTracking;

    /**
     * Not written by Gson, but it is written to the Parcel. It starts as the shared empty array,
     * so a fresh widget reports no points rather than null.
     */
    private transient Point[] points = EMPTY_POINTS;

    public Map() {
        super(WidgetType.MAP);
    }

    private Map(Parcel in) {
        super(in);

        // The reads must follow the exact order in which writeToParcel writes, starting right
        // after the superclass fields; any change to one side must be made on the other.
        this.isPinToLatestPoint = in.readByte() != 0;
        this.isMyLocationSupported = in.readByte() != 0;
        this.isSatelliteMode = in.readByte() != 0;

        this.latitude = in.readFloat();
        this.longitude = in.readFloat();

        this.isLocationTracking = in.readByte() != 0;
        this.points = in.createTypedArray(Point.CREATOR);
    }

    @Override
    public void copy(Widget widget) {
        // Copies settings and coordinates but not the points; copyValue is the method that carries
        // the points over.
        super.copy(widget);

        if (widget instanceof Map) {
            Map other = (Map) widget;

            this.isPinToLatestPoint = other.isPinToLatestPoint;
            this.isMyLocationSupported = other.isMyLocationSupported;
            this.isSatelliteMode = other.isSatelliteMode;

            this.latitude = other.latitude;
            this.longitude = other.longitude;
        }
    }

    @Override
    public void copyValue(Widget widget) {
        super.copyValue(widget);

        if (widget instanceof Map) {
            Map mapWidget = (Map) widget;

            this.latitude = mapWidget.latitude;
            this.longitude = mapWidget.longitude;
            // Deep-copies each point so that later edits to one widget's points, including the
            // in-place slot writes in refreshOnValue, do not reach the other widget.
            this.points = Point.clone(mapWidget.points);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Map that = (Map) o;
        return isPinToLatestPoint == that.isPinToLatestPoint && isMyLocationSupported == that.isMyLocationSupported &&
                isSatelliteMode == that.isSatelliteMode;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public Point[] getPoints() {
        // A pending raw value is parsed only when the points are read, then cleared so the next
        // call returns the cached array without parsing again.
        String newValue = getValue();
        if (newValue != null) {
            refreshOnValue(newValue);
            setValue(null);
        }
        return points;
    }

    @Override
    public void init() {
        super.init();
        // Set after super.init() so that whatever the superclass initializes, a new map starts
        // with "my location" support turned on.
        this.isMyLocationSupported = true;
    }

    public boolean isLocationTracking() {
        return isLocationTracking;
    }

    public boolean isMyLocationSupported() {
        return isMyLocationSupported;
    }

    public boolean isSatelliteMode() {
        return isSatelliteMode;
    }

    public void setLocation(Location location) {
        // The location must be non-null. The doubles are narrowed to float, which matches the
        // field type, and the tracking flag is raised; that flag is never saved by Gson.
        this.latitude = (float) location.getLatitude();
        this.longitude = (float) location.getLongitude();
        this.isLocationTracking = true;
    }

    public void setMyLocationSupported(boolean isMyLocationSupported) {
        this.isMyLocationSupported = isMyLocationSupported;
    }

    public void setSatelliteMode(boolean isSatelliteMode) {
        this.isSatelliteMode = isSatelliteMode;
    }

    @Override
    public void setValue(int pin, PinType type, int deviceId, String value) {
        // "clr" empties the points. Any other non-null value is parsed, and null leaves the points
        // unchanged. In every case the stored string value is then cleared so getPoints does not
        // parse it a second time.
        if ("clr".equals(value)) {
            points = EMPTY_POINTS;
        } else if (value != null) {
            refreshOnValue(value);
        }
        setValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here defines the Parcel layout the private constructor reads back.
        dest.writeByte(this.isPinToLatestPoint ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMyLocationSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSatelliteMode ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeByte(this.isLocationTracking ? (byte) 1 : (byte) 0);
        dest.writeTypedArray(this.points, flags);
    }

    /*Private*/
    private void refreshOnValue(String newValue) {
        // The number of parts chosen by HardwareMessage.split selects the format. A value with
        // exactly three parts matches none of the branches and is ignored.
        String[] parts = HardwareMessage.split(newValue);

        int len = parts.length;
        if (len == 1) {
            //[longitude],[latitude]
            String[] pointData = newValue.split(",");
            if (pointData.length == 2) {
                // An unparsable value falls back to INVALID_COORD, which lies outside both valid
                // ranges, so the check below rejects it; the coordinates are then parsed again
                // with a zero default for the point itself.
                float newLatitude = NumberParser.parseFloatOrDefault(pointData[1], INVALID_COORD);
                float newLongitude = NumberParser.parseFloatOrDefault(pointData[0], INVALID_COORD);
                //checking valid coords
                if (newLatitude != INVALID_COORD && newLongitude != INVALID_COORD) {
                    Point newPoint = new Point(0);
                    newPoint.lat = NumberParser.parseFloatOrZero(pointData[1]);
                    newPoint.lon = NumberParser.parseFloatOrZero(pointData[0]);
                    newPoint.label = null;

                    if (newPoint.isValid()) {
                        // In single-point mode the array holds one point. An array of any other
                        // length is replaced, but a one-element array is overwritten in place, so
                        // a caller holding the array returned by an earlier getPoints sees the new
                        // point.
                        if (points.length != 1) {
                            this.points = new Point[]{newPoint};
                        } else {
                            points[0] = newPoint;
                        }
                    }
                }
            }
        } else if (len == 2) {
            //[longitude]/[latitude]
            float newLatitude = NumberParser.parseFloatOrDefault(parts[1], INVALID_COORD);
            float newLongitude = NumberParser.parseFloatOrDefault(parts[0], INVALID_COORD);
            //checking valid coords
            if (newLatitude != INVALID_COORD && newLongitude != INVALID_COORD) {
                Point newPoint = new Point(0);
                newPoint.lat = NumberParser.parseFloatOrZero(parts[1]);
                newPoint.lon = NumberParser.parseFloatOrZero(parts[0]);
                newPoint.label = null;

                if (newPoint.isValid()) {
                    if (points.length != 1) {
                        this.points = new Point[]{newPoint};
                    } else {
                        points[0] = newPoint;
                    }
                }
            }
        } else if (len >= 4) {
            //[pointId]/[latitude]/[longitude]/[label]/[color]
            int index = NumberParser.parseIntOrDefault(parts[0], -1);
            float newLatitude = NumberParser.parseFloatOrDefault(parts[1], INVALID_COORD);
            float newLongitude = NumberParser.parseFloatOrDefault(parts[2], INVALID_COORD);
            //checking valid coords
            if (index > -1 && newLatitude != INVALID_COORD && newLongitude != INVALID_COORD) {
                Point newPoint = new Point(index);
                newPoint.lat = newLatitude;
                newPoint.lon = newLongitude;
                if (newPoint.isValid()) {
                    // The label and the optional color are set only after the range check passes,
                    // so a point that fails the check changes nothing.
                    newPoint.label = parts[3];
                    if (len >= 5) {
                        newPoint.color = parts[4];
                    }
                    // A point whose index is already in the list replaces it; a new index is
                    // appended.
                    int existing = ArrayHelpers.indexOf(points, newPoint);
                    if (existing == -1) {
                        points = ArrayHelpers.add(points, newPoint);
                    } else {
                        points[existing] = newPoint;
                    }
                }
            }
        }
    }

    /**
     * A sentinel below both -90 and -180, so no coordinate that passes Point.isValid can equal it.
     */
    private static final int INVALID_COORD = -1000;

    /**
     * One zero-length array is shared by all instances. With length zero it can never be written
     * to, and the in-place slot write only happens for arrays of length one.
     */
    private static final Point[] EMPTY_POINTS = new Point[0];

    public static final Parcelable.Creator<Map> CREATOR = new Parcelable.Creator<Map>() {
        public Map createFromParcel(Parcel source) {
            return new Map(source);
        }

        public Map[] newArray(int size) {
            return new Map[size];
        }
    };

}
