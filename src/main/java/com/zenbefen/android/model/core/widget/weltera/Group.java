/*
 * Holds one device group: its id, the template id it was made from, the member device ids, a name,
 * and two arrays of data streams, one for control and one for view. Incoming pin values are pushed
 * into matching streams through setValue, and device status changes keep a separate list of
 * offline member devices up to date. There are two copy paths: copy takes over every field, while
 * copyValue keeps the identity fields and refreshes only the live state. The offline list is not
 * written to the parcel, so a group read back from a parcel starts with an empty offline list.
 */
package com.zenbefen.android.model.core.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;

public class Group implements Parcelable {

    private int id;
    private long templateId;

    /**
     * Starts as an empty array, not null, so the membership checks in updateOfflineDeviceIds have
     * an array to search on a new group.
     */
    private int[] deviceIds = new int[0];

    private String name;

    private DataStream[] controlDataStreams;
    private DataStream[] viewDataStreams;

    /**
     * Subset of deviceIds currently reported offline, kept by updateOfflineDeviceIds; it is
     * transient and left out of writeToParcel, so it exists only at runtime.
     */
    private transient int[] offlineDeviceIds = new int[0];

    public Group() {
        this.controlDataStreams = this.viewDataStreams = DataStream.EMPTY;
    }

    /**
     * Stores the given arrays as they are, without copying, so the caller and the group share
     * them; a null passed here stays null.
     */
    public Group(DataStream[] viewDataStreams, DataStream[] controlDataStreams) {
        this.viewDataStreams = viewDataStreams;
        this.controlDataStreams = controlDataStreams;
    }

    /**
     * Builds a fresh stream for each slot, all with AVG aggregation; e.g. Group(2, 1) yields two
     * view streams and one control stream, with other stream settings left at the DataStream
     * defaults.
     */
    public Group(int nViewStreams, int nControlStreams) {
        this.controlDataStreams = DataStream.EMPTY;
        this.viewDataStreams = DataStream.EMPTY;

        this.viewDataStreams = new DataStream[nViewStreams];
        for (int i = 0; i < nViewStreams; i++) {
            this.viewDataStreams[i] = new DataStream();
            this.viewDataStreams[i].setAggregationFunction(AggregationFunction.AVG);
        }
        this.controlDataStreams = new DataStream[nControlStreams];
        for (int i = 0; i < nControlStreams; i++) {
            this.controlDataStreams[i] = new DataStream();
            this.controlDataStreams[i].setAggregationFunction(AggregationFunction.AVG);
        }
    }

    /**
     * Starting from EMPTY arrays makes copy see a length difference whenever the source has
     * streams, so new stream copies are built instead of writing into the source's objects.
     */
    public Group(Group group) {
        this.controlDataStreams = this.viewDataStreams = DataStream.EMPTY;
        copy(group);
    }

    /**
     * Deep-copies each group through the copy constructor; null or empty input gives a new empty
     * array, never null.
     */
    public static Group[] copy(Group[] groups) {
        if (groups == null || groups.length == 0) {
            return new Group[0];
        }

        return Arrays.stream(groups)
                .map(Group::new)
                .toArray(Group[]::new);
    }

    /**
     * List form of copy, with the same empty-array result for null or empty input.
     */
    public static Group[] copyAsArray(ArrayList<Group> groups) {
        if (groups == null || groups.isEmpty()) {
            return new Group[0];
        }

        return groups.stream()
                .map(Group::new)
                .toArray(Group[]::new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies data from passed instance to here.
     * Note: field {@link Group#id} should not be overrided!
     *
     * @param group instance to copy from
     */
    public void copyValue(Group group) {
        // Only the offline list and the stream values are taken over; id, templateId, name and
        // deviceIds stay as they are.
        this.offlineDeviceIds = ArrayHelpers.copyOf(group.offlineDeviceIds);

        int newStreamsLen = group.viewDataStreams.length;

        // If the stream count differs, the array is rebuilt from copies of the source streams plus
        // their values; if it matches, the existing stream objects are kept and only their values
        // are overwritten slot by slot, so their other settings are not refreshed.
        if (this.viewDataStreams.length != newStreamsLen) {
            DataStream[] streams = new DataStream[newStreamsLen];
            for (int i = 0; i < newStreamsLen; i++) {
                streams[i] = new DataStream(group.viewDataStreams[i]);
                //also copy datastream value
                streams[i].setValue(group.viewDataStreams[i].getValue());
            }
            this.viewDataStreams = streams;
        } else {
            for (int i = 0; i < newStreamsLen; i++) {
                this.viewDataStreams[i].setValue(group.viewDataStreams[i].getValue());
            }
        }

        // Control streams follow the same rebuild-or-update rule as the view streams.
        newStreamsLen = group.controlDataStreams.length;

        if (this.controlDataStreams.length != newStreamsLen) {
            DataStream[] streams = new DataStream[newStreamsLen];
            for (int i = 0; i < newStreamsLen; i++) {
                streams[i] = new DataStream(group.controlDataStreams[i]);
                streams[i].setValue(group.controlDataStreams[i].getValue());
            }
            this.controlDataStreams = streams;
        } else {
            for (int i = 0; i < newStreamsLen; i++) {
                this.controlDataStreams[i].setValue(group.controlDataStreams[i].getValue());
            }
        }
    }

    /**
     * Takes over every field, including id, and copies both id arrays instead of sharing them with
     * the source.
     */
    public void copy(Group group) {
        this.id = group.id;
        this.name = group.name;
        this.templateId = group.templateId;

        this.deviceIds = ArrayHelpers.copyOf(group.deviceIds);
        this.offlineDeviceIds = ArrayHelpers.copyOf(group.offlineDeviceIds);

        int newStreamsLen = group.viewDataStreams.length;
        // With equal lengths, existing streams are updated in place with set and null slots are
        // filled with copies; with different lengths, a new array of copies replaces the old one,
        // e.g. 3 local streams against 2 in the source gives a new 2-element array.
        if (this.viewDataStreams.length != newStreamsLen) {
            DataStream[] streams = new DataStream[newStreamsLen];
            for (int i = 0; i < newStreamsLen; i++) {
                streams[i] = DataStream.copy(group.viewDataStreams[i]);
            }
            this.viewDataStreams = streams;
        } else {
            for (int i = 0; i < newStreamsLen; i++) {
                if (this.viewDataStreams[i] == null) {
                    this.viewDataStreams[i] = DataStream.copy(group.viewDataStreams[i]);
                } else {
                    this.viewDataStreams[i].set(group.viewDataStreams[i]);
                }
            }
        }

        // Control streams follow the same rule as the view streams above.
        newStreamsLen = group.controlDataStreams.length;
        if (this.controlDataStreams.length != newStreamsLen) {
            DataStream[] streams = new DataStream[newStreamsLen];
            for (int i = 0; i < newStreamsLen; i++) {
                streams[i] = DataStream.copy(group.controlDataStreams[i]);
            }
            this.controlDataStreams = streams;
        } else {
            for (int i = 0; i < newStreamsLen; i++) {
                if (this.controlDataStreams[i] == null) {
                    this.controlDataStreams[i] = DataStream.copy(group.controlDataStreams[i]);
                } else {
                    this.controlDataStreams[i].set(group.controlDataStreams[i]);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Group group = (Group) o;

        // Stream arrays are compared element by element through DataStream.equals, and the runtime
        // offline list is compared too, so groups that differ only in offline state are not equal.
        return id == group.id &&
                templateId == group.templateId &&
                Arrays.equals(deviceIds, group.deviceIds) &&
                Arrays.equals(controlDataStreams, group.controlDataStreams) &&
                Arrays.equals(viewDataStreams, group.viewDataStreams) &&
                Objects.equals(name, group.name) &&
                Arrays.equals(offlineDeviceIds, group.offlineDeviceIds);

    }

    public DataStream[] getControlDataStreams() {
        return controlDataStreams;
    }

    public int[] getDeviceIds() {
        return deviceIds;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int[] getOfflineDeviceIds() {
        return offlineDeviceIds;
    }

    public long getTemplateId() {
        return templateId;
    }

    public DataStream[] getViewDataStreams() {
        return viewDataStreams;
    }

    @Override
    public int hashCode() {
        // Hashes only id and templateId, both of which equals also compares, so equal groups
        // always share a hash code.
        return Objects.hash(id, templateId);
    }

    /**
     * Stores the array without copying; offlineDeviceIds is not trimmed to match the new member
     * list.
     */
    public void setDeviceIds(int[] deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineDeviceIds(int[] offlineDeviceIds) {
        this.offlineDeviceIds = offlineDeviceIds;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * Scans both stream arrays and writes the value to every stream whose pin type and index
     * match, not only the first one. E.g. if a control stream and a view stream sit on the same
     * pin, both get the value and the result is true; a pin found in neither array changes nothing
     * and returns false.
     */
    public boolean setValue(PinType pinType, int pin, String value) {
        boolean updated = false;

        for (DataStream controlDataStream : controlDataStreams) {
            if (controlDataStream.getPinType() == pinType &&
                    controlDataStream.getPinIndex() == pin) {
                controlDataStream.setValue(value);
                updated = true;
            }
        }

        for (DataStream dataStream : viewDataStreams) {
            if (dataStream.getPinType() == pinType &&
                    dataStream.getPinIndex() == pin) {
                dataStream.setValue(value);
                updated = true;
            }
        }

        return updated;
    }

    @Override
    public String toString() {
        // Leaves out the streams and the offline list.
        return "Group{" +
                "id=" + id +
                ", templateId=" + templateId +
                ", deviceIds=" + Arrays.toString(deviceIds) +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Devices not listed in deviceIds are left alone and return false. Only devices in that list
     * are tracked here. Returns true only when the offline list changes.
     */
    public boolean updateOfflineDeviceIds(int deviceId, Status status) {
        boolean included = ArrayHelpers.contains(deviceIds, deviceId);
        if (!included) {
            return false;
        }

        // Any status other than ONLINE counts as offline. E.g. with deviceIds {1, 2} and no
        // offline ids, (2, OFFLINE) adds 2 and returns true, repeating it returns false, and (2,
        // ONLINE) removes 2 and returns true.
        if (status == Status.ONLINE) {
            boolean containsDeviceId = ArrayHelpers.contains(offlineDeviceIds, deviceId);
            if (containsDeviceId) {
                offlineDeviceIds = ArrayHelpers.removeElement(offlineDeviceIds, deviceId);
                return true;
            }
        } else {
            boolean containsDeviceId = ArrayHelpers.contains(offlineDeviceIds, deviceId);
            if (!containsDeviceId) {
                offlineDeviceIds = ArrayHelpers.add(offlineDeviceIds, deviceId);
                return true;
            }
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match Group(Parcel) exactly; a null stream array is written as
        // length -1.
        dest.writeInt(this.id);
        dest.writeLong(this.templateId);
        dest.writeIntArray(this.deviceIds);
        dest.writeString(this.name);
        if (this.controlDataStreams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.controlDataStreams.length);
            for (DataStream stream : this.controlDataStreams) {
                dest.writeParcelable(stream, flags);
            }
        }
        if (this.viewDataStreams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.viewDataStreams.length);
            for (DataStream stream : this.viewDataStreams) {
                dest.writeParcelable(stream, flags);
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes. A length of -1 or 0 leaves the stream array at
     * EMPTY, so a null array comes back as an empty one.
     */
    protected Group(Parcel in) {
        this.deviceIds = new int[0];
        this.controlDataStreams = this.viewDataStreams = DataStream.EMPTY;

        this.id = in.readInt();
        this.templateId = in.readLong();
        this.deviceIds = in.createIntArray();
        this.name = in.readString();
        int controlDataStreamsLen = in.readInt();
        if (controlDataStreamsLen > 0) {
            this.controlDataStreams = new DataStream[controlDataStreamsLen];
            for (int i = 0; i < controlDataStreamsLen; i++) {
                // Elements are read with the DataStream class loader, matching the writeParcelable
                // calls on the writing side.
                this.controlDataStreams[i] = in.readParcelable(DataStream.class.getClassLoader());
            }
        }
        int viewDataStreamsLen = in.readInt();
        if (viewDataStreamsLen > 0) {
            this.viewDataStreams = new DataStream[viewDataStreamsLen];
            for (int i = 0; i < viewDataStreamsLen; i++) {
                this.viewDataStreams[i] = in.readParcelable(DataStream.class.getClassLoader());
            }
        }
    }

    /**
     * Parcelable requires this creator so the framework can rebuild single groups and arrays of
     * groups from a parcel.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
