package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Maps int keys to DataStreamForAutomationDTO values in an Android SparseArray and makes the map
 * parcelable. It writes the keys and the values as two parallel arrays in index order, then
 * rebuilds the map by pairing the two arrays by position.
 */
public class DataStreamForAutomationArray
        extends SparseArray<DataStreamForAutomationDTO> implements Parcelable {

    public DataStreamForAutomationArray() {
    }

    /**
     * Copies each entry of the argument into this map; a key already present gets the argument's
     * value. The values are put as the same objects, not copies.
     */
    public void putAll(DataStreamForAutomationArray datastreams) {
        int size = datastreams.size();
        for (int i = 0; i < size; i++) {
            put(datastreams.keyAt(i), datastreams.valueAt(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both arrays have the map's size, and slot i of each comes from the same entry, so the reader
     * can pair them by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        int[] keys = new int[size];
        DataStreamForAutomationDTO[] dataStreams = new DataStreamForAutomationDTO[size];
        for (int i = 0; i < size; i++) {
            keys[i] = keyAt(i);
            dataStreams[i] = valueAt(i);
        }
        dest.writeIntArray(keys);
        dest.writeTypedArray(dataStreams, flags);
    }

    /**
     * Pairs keys[i] with datastreams[i], so the two arrays must have the same length. If either
     * array comes back null, the map stays empty.
     */
    private DataStreamForAutomationArray(Parcel in) {
        int[] keys = in.createIntArray();
        DataStreamForAutomationDTO[] datastreams = in.createTypedArray(DataStreamForAutomationDTO.CREATOR);
        if (keys != null && datastreams != null) {
            int i = 0;
            for (int key : keys) {
                put(key, datastreams[i]);
                i++;
            }
        }
    }

    public static final Creator<DataStreamForAutomationArray> CREATOR = new Creator<DataStreamForAutomationArray>() {
        @Override
        public DataStreamForAutomationArray createFromParcel(Parcel source) {
            return new DataStreamForAutomationArray(source);
        }

        @Override
        public DataStreamForAutomationArray[] newArray(int size) {
            return new DataStreamForAutomationArray[size];
        }
    };
}
