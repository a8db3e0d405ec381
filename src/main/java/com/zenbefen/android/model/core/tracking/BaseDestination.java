/*
 * Holds the state shared by every tracking destination (id, type, name, color, address, radius,
 * per-order status, and per-key arrivals and device data) for the checkpoint, polygon and route
 * subclasses. copy and copyArray pick the copy constructor that matches the runtime subclass, and
 * that constructor chains to the copy constructor here. writeToParcel and the protected Parcel
 * constructor share one field order, so a destination can pass through an Android Parcel. After
 * Gson fills an instance, postProcessGson makes its color fully opaque.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.core.graphics.ColorUtils;

import com.zenbefen.android.model.core.tracking.destination.CheckpointDestination;
import com.zenbefen.android.model.core.tracking.destination.PolygonDestination;
import com.zenbefen.android.model.core.tracking.destination.RouteDestination;
import com.zenbefen.android.model.core.tracking.enums.DestinationStatus;
import com.zenbefen.android.model.core.tracking.enums.DestinationType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.gson.GsonPostProcess;

public abstract class BaseDestination implements Parcelable {

    private long id;
    private DestinationType type;

    private String name;
    private int color;
    private String description;

    private String address;
    private int radius;

    private DestinationStatus perOrderStatus;

    private long lastModifiedTs;

    /**
     * Keyed by int like deviceData, whose getter names that key deviceId; each value lists entries
     * recorded for that key.
     */
    private Map<Integer, List<DestinationEntry>> deviceArrivals = new HashMap<>();
    private Map<Integer, DestinationDeviceData> deviceData = new HashMap<>();

    /**
     * Shared zero-length array that can serve as an empty result or typed target without
     * allocating a new array.
     */
    public static final BaseDestination[] EMPTY_ARRAY = new BaseDestination[0];

    public BaseDestination(DestinationType type) {
        this.type = type;
    }

    /**
     * Copies the scalar fields directly; the two maps below are copied to different depths.
     */
    public BaseDestination(BaseDestination destination) {
        this.id = destination.id;
        this.type = destination.type;
        this.name = destination.name;
        this.color = destination.color;
        this.description = destination.description;
        this.address = destination.address;
        this.radius = destination.radius;
        this.perOrderStatus = destination.perOrderStatus;
        this.lastModifiedTs = destination.lastModifiedTs;
        // The map is new, but its List values are the source's own instances, so adding to a list
        // shows in both destinations.
        this.deviceArrivals = new HashMap<>(destination.deviceArrivals);

        // Each value passes through the DestinationDeviceData copy constructor, so the two
        // destinations do not share these value objects.
        this.deviceData = new HashMap<>();
        for (Map.Entry<Integer, DestinationDeviceData> entry : destination.deviceData.entrySet()) {
            this.deviceData.put(entry.getKey(), new DestinationDeviceData(entry.getValue()));
        }
    }

    /**
     * Returns null for a null argument or for any subclass other than the three checked, because
     * instanceof fails in both cases.
     */
    public static BaseDestination copy(BaseDestination destination) {
        if (destination instanceof CheckpointDestination) {
            return new CheckpointDestination((CheckpointDestination) destination);
        } else if (destination instanceof PolygonDestination) {
            return new PolygonDestination((PolygonDestination) destination);
        } else if (destination instanceof RouteDestination) {
            return new RouteDestination((RouteDestination) destination);
        } else {
            return null;
        }
    }

    /**
     * Keeps the array's length and order; null elements or unknown subclasses become null entries,
     * and a null array throws from Arrays.stream.
     */
    public static BaseDestination[] copyArray(BaseDestination[] destinations) {
        return Arrays.stream(destinations).map(BaseDestination::copy).toArray(BaseDestination[]::new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Requires the same runtime class, so a checkpoint and a polygon with equal fields are
        // unequal; description, radius and deviceArrivals are not compared.
        BaseDestination that = (BaseDestination) o;
        return id == that.id
                && color == that.color
                && lastModifiedTs == that.lastModifiedTs
                && type == that.type
                && perOrderStatus == that.perOrderStatus
                && Objects.equals(name, that.name)
                && Objects.equals(address, that.address)
                && Objects.equals(deviceData, that.deviceData);
    }

    public String getAddress() {
        return address;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live map, so changes a caller makes alter this destination.
     */
    public Map<Integer, List<DestinationEntry>> getDeviceArrivals() {
        return deviceArrivals;
    }

    /**
     * Returns null when no entry is stored for the given key.
     */
    public DestinationDeviceData getDeviceData(int deviceId) {
        return deviceData.get(deviceId);
    }

    public long getId() {
        return id;
    }

    public long getLastModifiedTs() {
        return lastModifiedTs;
    }

    public String getName() {
        return name;
    }

    public DestinationStatus getPerOrderStatus() {
        return perOrderStatus;
    }

    public int getRadius() {
        return radius;
    }

    public DestinationType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses only id and type, both compared in equals, so equal destinations always get the
        // same hash.
        return Objects.hash(id, type);
    }

    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        this.color = ColorUtils.setAlphaComponent(color, 255);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the given map itself rather than a copy, and returns this so calls can be chained.
     */
    public BaseDestination setDeviceArrivals(Map<Integer, List<DestinationEntry>> deviceArrivals) {
        this.deviceArrivals = deviceArrivals;
        return this;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifiedTs(long lastModifiedTs) {
        this.lastModifiedTs = lastModifiedTs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Enums are written as ordinals with -1 for null, so reordering DestinationType or
        // DestinationStatus constants changes what an existing parcel decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeInt(this.color);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeInt(this.radius);
        dest.writeInt(this.perOrderStatus != null ? this.perOrderStatus.ordinal() : -1);
        dest.writeLong(this.lastModifiedTs);

        // Each map is written as its size followed by key/value pairs, so the reader knows how
        // many times to loop.
        int size = deviceArrivals.size();
        dest.writeInt(size);
        for (Map.Entry<Integer, List<DestinationEntry>> entry : deviceArrivals.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        size = deviceData.size();
        dest.writeInt(size);
        for (Map.Entry<Integer, DestinationDeviceData> entry : deviceData.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected BaseDestination(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them.
        this.id = in.readLong();
        int tmpType = in.readInt();
        // A -1 gives back null; any other value indexes the current enum constants.
        this.type = tmpType == -1 ? null : DestinationType.values()[tmpType];
        this.name = in.readString();
        this.color = in.readInt();
        this.description = in.readString();
        this.address = in.readString();
        this.radius = in.readInt();
        int tmpStatus = in.readInt();
        this.perOrderStatus = tmpStatus == -1 ? null : DestinationStatus.values()[tmpStatus];
        this.lastModifiedTs = in.readLong();

        int size = in.readInt();
        this.deviceArrivals = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            // Rebuilds the list written by writeTypedList, using DestinationEntry.CREATOR.
            List<DestinationEntry> value = in.createTypedArrayList(DestinationEntry.CREATOR);
            deviceArrivals.put(key, value);
        }
        size = in.readInt();
        this.deviceData = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            // The DestinationDeviceData class loader lets readParcelable resolve the class name
            // stored in the parcel.
            DestinationDeviceData deviceData = in.readParcelable(DestinationDeviceData.class.getClassLoader());
            this.deviceData.put(key, deviceData);
        }
    }

}
