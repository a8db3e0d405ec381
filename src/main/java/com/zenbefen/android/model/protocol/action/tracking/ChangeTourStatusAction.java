/*
 * Builds a CHANGE_TOUR_STATUS request that sends the tour id and a boolean start flag in its JSON
 * body. Both values are kept as fields and read back by static helpers, which fall back to -1 and
 * false for other actions. Both are also written to the parcel after the ServerAction state.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class ChangeTourStatusAction extends ServerAction {

    private final long tourId;
    private final boolean start;

    public ChangeTourStatusAction(long tourId, boolean start) {
        super(Action.CHANGE_TOUR_STATUS);
        this.tourId = tourId;
        this.start = start;

        JsonObjectBuilder body = new JsonObjectBuilder()
                .put("tourId", tourId)
                .put("start", start);
        setBody(body.build().toString());
    }

    public static long getTourId(ServerAction action) {
        if (action instanceof ChangeTourStatusAction) {
            return ((ChangeTourStatusAction) action).tourId;
        }
        return -1;
    }

    /**
     * A non-matching action reads as false, the same as a real request with start set to false, so
     * check the type first when the difference matters.
     */
    public static boolean isStart(ServerAction action) {
        if (action instanceof ChangeTourStatusAction) {
            return ((ChangeTourStatusAction) action).start;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.tourId);
        // The flag is stored as an int, 1 for true and 0 for false; the Parcel constructor treats
        // only 1 as true.
        dest.writeInt(this.start ? 1 : 0);
    }

    public long getTourId() {
        return tourId;
    }

    public boolean isStart() {
        return start;
    }

    /**
     * Reads tourId before the flag, the same order writeToParcel uses.
     */
    protected ChangeTourStatusAction(Parcel in) {
        super(in);
        this.tourId = in.readLong();
        this.start = (in.readInt() == 1);
    }

    public static final Parcelable.Creator<ChangeTourStatusAction> CREATOR = new Parcelable.Creator<ChangeTourStatusAction>() {
        @Override
        public ChangeTourStatusAction createFromParcel(Parcel source) {
            return new ChangeTourStatusAction(source);
        }

        @Override
        public ChangeTourStatusAction[] newArray(int size) {
            return new ChangeTourStatusAction[size];
        }
    };

}
