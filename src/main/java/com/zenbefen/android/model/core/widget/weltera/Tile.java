/*
 * Holds one device tile as a Parcelable: device and template ids, display fields, status and an
 * array of DataStream values. There are two copy depths. copy and the copy constructor overwrite
 * every field and clone each stream, keeping EnumDataStream as its own type. copyValue leaves the
 * ids alone and reuses the existing stream objects whenever the stream counts match. setValue
 * routes an incoming pin value by device id, pin type and pin index. writeToParcel and the Parcel
 * constructor must keep exactly the same field order.
 */
package com.zenbefen.android.model.core.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.EnumDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import app.gson.GsonStrategy;

public class Tile implements Parcelable {

    private int deviceId;
    private long templateId;
    private String deviceName;
    private Status status;
    private String iconName;
    private long createdAt;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDisabled = false;

    /**
     * Defaults to DataStream.EMPTY, not null. copy and copyValue read the source's
     * dataStreams.length with no null check, so the source must hold a non-null array.
     */
    private DataStream[] dataStreams = DataStream.EMPTY;

    /**
     * Only the ids are set here; status stays null, so isOnline and isOffline both return false
     * until setStatus is called.
     */
    public Tile(int deviceId, long templateId) {
        this.deviceId = deviceId;
        this.templateId = templateId;
    }

    public Tile() {
    }

    /**
     * Full copy of the given tiles.
     *
     * @param src source tiles
     * @return copied tiles
     */
    public static Tile[] copy(Tile[] src) {
        // Null and empty input both give a new zero-length array, never null.
        if (src == null || src.length == 0) {
            return new Tile[0];
        }
        // Each element goes through the copy constructor, so every stream is cloned rather than
        // shared; a null element would fail inside copy.
        return Arrays.stream(src).map(Tile::new).toArray(Tile[]::new);
    }

    /**
     * Full copy of the given tiles.
     *
     * @param src source tiles
     * @return copied tiles
     */
    public static Tile[] copyAsArray(ArrayList<Tile> src) {
        if (src == null || src.isEmpty()) {
            return new Tile[0];
        }
        return src.stream().map(Tile::new).toArray(Tile[]::new);
    }

    /**
     * Linear scan that returns the first tile with a matching deviceId, or null if none matches;
     * the collection itself must not be null.
     */
    public static Tile find(Collection<Tile> tiles, int deviceId) {
        for (Tile tile : tiles) {
            if (tile.getDeviceId() == deviceId) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Copy values and status from tile.
     *
     * @param src source tile
     */
    public void copyValue(Tile src) {
        // The ids are not copied here, so the tile keeps its own identity while taking the
        // source's display state.
        status = src.status;
        deviceName = src.deviceName;
        iconName = src.iconName;
        isDisabled = src.isDisabled;
        createdAt = src.createdAt;

        DataStream[] srcDataStreams = src.dataStreams;
        int dataStreamCount = srcDataStreams.length;
        int thisCount = dataStreams.length;
        // With differing counts, for example 2 local streams and 3 in the source, a new array of 3
        // clones replaces the old one. With equal counts, the existing DataStream objects keep
        // their identity and only their values change, matched by position.
        if (thisCount != dataStreamCount) {
            dataStreams = new DataStream[dataStreamCount];
            for (int i = 0; i < dataStreamCount; i++) {
                // The instanceof check keeps an EnumDataStream source as an EnumDataStream in the
                // clone instead of reducing it to a plain DataStream.
                if (srcDataStreams[i] instanceof EnumDataStream) {
                    dataStreams[i] = new EnumDataStream(srcDataStreams[i]);
                } else {
                    dataStreams[i] = new DataStream(srcDataStreams[i]);
                }
                dataStreams[i].setValue(srcDataStreams[i].getValue());
            }
        } else {
            for (int i = 0; i < dataStreamCount; i++) {
                dataStreams[i].setValue(srcDataStreams[i].getValue());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tile tile = (Tile) o;
        // Streams are compared element by element with Arrays.equals; createdAt is not compared.
        return deviceId == tile.deviceId && templateId == tile.templateId && isDisabled == tile.isDisabled && Objects.equals(deviceName, tile.deviceName) && status == tile.status && Objects.equals(iconName, tile.iconName) && Arrays.equals(dataStreams, tile.dataStreams);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns null instead of throwing for a negative index, a null array or an index past the
     * end; for example, with 2 streams, index 2 gives null.
     */
    public DataStream getDataStream(int index) {
        if (index < 0) {
            return null;
        }

        if (dataStreams != null && dataStreams.length > index) {
            return dataStreams[index];
        }

        return null;
    }

    public DataStream[] getDataStreams() {
        return dataStreams;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DataStream getFirstDataStream() {
        if (dataStreams != null && dataStreams.length > 0) {
            return dataStreams[0];
        }
        return null;
    }

    public String getIconName() {
        return iconName;
    }

    public Status getStatus() {
        return status;
    }

    public long getTemplateId() {
        return templateId;
    }

    @Override
    public int hashCode() {
        // Uses only deviceId, templateId and deviceName, which equals also compares, so equal
        // tiles always hash alike.
        return Objects.hash(deviceId, templateId, deviceName);
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    /**
     * A null status makes isOffline and isOnline both false.
     */
    public boolean isEnabled() {
        return !isDisabled;
    }

    public boolean isOffline() {
        return status == Status.OFFLINE;
    }

    public boolean isOnline() {
        return status == Status.ONLINE;
    }

    /**
     * Stores the caller's array as given. setValue, getDataStream and writeToParcel tolerate null
     * here, but copy and copyValue do not.
     */
    public void setDataStreams(DataStream[] datastreams) {
        this.dataStreams = datastreams;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Sets value for DataStream in the Tile.
     *
     * @param deviceId device id to set value
     * @param pinType  pin type
     * @param pinIndex pin index
     * @param value    value
     */
    public void setValue(int deviceId, PinType pinType, int pinIndex, String value) {
        // Values addressed to another device are ignored, so the same update can be offered to
        // every tile.
        if (this.deviceId != deviceId) {
            return;
        }

        if (dataStreams == null) {
            return;
        }

        // Every stream matching both the pin type and the pin index gets the value, not just the
        // first one; null entries are skipped.
        for (DataStream dataStream : dataStreams) {
            if (dataStream == null || dataStream.getPinIndex() != pinIndex || dataStream.getPinType() != pinType) {
                continue;
            }

            dataStream.setValue(value);
        }
    }

    @Override
    public String toString() {
        return "Tile{" + "deviceId=" + deviceId + ", templateId=" + templateId + ", deviceName='" + deviceName + '\'' + ", status=" + status + ", iconName='" + iconName + '\'' + ", createdAt='" + createdAt + '\'' + ", isDisabled=" + isDisabled + ", dataStreams=" + Arrays.toString(dataStreams) + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deviceId);
        dest.writeLong(this.templateId);
        dest.writeString(this.deviceName);
        // Status is written as its ordinal, with -1 for null; the reader maps it back through
        // Status.values(), so both sides need the same constant order.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.iconName);
        dest.writeLong(this.createdAt);
        dest.writeByte(this.isDisabled ? (byte) 1 : (byte) 0);
        // -1 marks a null array, which keeps it apart from a length of 0.
        if (this.dataStreams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.dataStreams.length);
            for (DataStream dataStream : this.dataStreams) {
                dest.writeParcelable(dataStream, flags);
            }
        }
    }

    /**
     * Full copy of all tile params.
     *
     * @param src source tile
     */
    public void copy(Tile src) {
        // Unlike copyValue, this also overwrites deviceId and templateId.
        deviceId = src.deviceId;
        templateId = src.templateId;
        status = src.status;
        deviceName = src.deviceName;
        iconName = src.iconName;
        isDisabled = src.isDisabled;
        createdAt = src.createdAt;

        DataStream[] srcDataStreams = src.dataStreams;
        int dataStreamCount = srcDataStreams.length;
        // Always allocates a fresh array, even when the lengths already match.
        dataStreams = new DataStream[dataStreamCount];
        for (int i = 0; i < dataStreamCount; i++) {
            if (srcDataStreams[i] instanceof EnumDataStream) {
                dataStreams[i] = new EnumDataStream(srcDataStreams[i]);
            } else {
                dataStreams[i] = new DataStream(srcDataStreams[i]);
            }
            dataStreams[i].setValue(srcDataStreams[i].getValue());
        }
    }

    public Tile(Tile src) {
        copy(src);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any change to one must be mirrored
     * in the other.
     */
    protected Tile(Parcel in) {
        this.deviceId = in.readInt();
        this.templateId = in.readLong();
        this.deviceName = in.readString();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.iconName = in.readString();
        this.createdAt = in.readLong();
        this.isDisabled = in.readByte() != 0;
        int dataStreamsSize = in.readInt();
        // A size of -1 or 0 leaves dataStreams at its DataStream.EMPTY default, so a tile written
        // with a null array comes back with the default rather than null.
        if (dataStreamsSize > 0) {
            this.dataStreams = new DataStream[dataStreamsSize];
            for (int i = 0; i < dataStreamsSize; i++) {
                this.dataStreams[i] = in.readParcelable(DataStream.class.getClassLoader());
            }
        }
    }

    public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
        @Override
        public Tile createFromParcel(Parcel source) {
            return new Tile(source);
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };
}
