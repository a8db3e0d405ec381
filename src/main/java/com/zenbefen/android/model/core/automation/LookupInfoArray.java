/*
 * Indexes per-device automation lookup info by integer device id in a SparseArray, and makes the
 * whole map Parcelable by writing keys and values as two parallel arrays that the private
 * constructor reads back in the same order.
 */
package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class LookupInfoArray extends SparseArray<LookupInfoDTO> implements Parcelable {

    /**
     * Returns null when the device id has no entry; otherwise the lookup is handed to that
     * device's data-stream collection.
     */
    public DataStreamForAutomationDTO getDataStreamForAutomation(int deviceId, int dataStreamId) {
        LookupInfoDTO lookupInfoDTO = get(deviceId);
        if (lookupInfoDTO == null) {
            return null;
        }

        return lookupInfoDTO.getDataStreamsInfo().get(dataStreamId);
    }

    //-------------- PARCELABLE METHODS --------------------

    private LookupInfoArray(Parcel in) {
        // Keys and values arrive in the order writeToParcel wrote them, so values[i] belongs to
        // keys[i].
        int[] keys = in.createIntArray();
        LookupInfoDTO[] values = in.createTypedArray(LookupInfoDTO.CREATOR);
        // Either array is null only if it was written as null, and then the map stays empty.
        if (keys != null && values != null) {
            int i = 0;
            for (int key : keys) {
                put(key, values[i++]);
            }
        }
    }

    public LookupInfoArray() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Copies keyAt/valueAt index by index into two arrays of equal length n, so keys go out in
        // SparseArray's ascending order; an empty map writes two empty arrays.
        int n = size();
        int[] keys = new int[n];
        LookupInfoDTO[] values = new LookupInfoDTO[n];
        for (int i = 0; i < n; ++i) {
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }
        dest.writeIntArray(keys);
        dest.writeTypedArray(values, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookupInfoArray> CREATOR = new Creator<LookupInfoArray>() {
        @Override
        public LookupInfoArray createFromParcel(Parcel in) {
            return new LookupInfoArray(in);
        }

        @Override
        public LookupInfoArray[] newArray(int size) {
            return new LookupInfoArray[size];
        }

    };

}
