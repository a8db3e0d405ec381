/*
 * Requests delta data for one data stream of a device over a graph period. Only the device id,
 * stream id and period name go into the JSON body. The dashboard type, page type and page id are
 * kept on the action alone, so whoever handles the reply can read them back through the static
 * getters and route the result to the right dashboard or page.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetValueDeltaAction extends DeviceServerAction {

    public static final Parcelable.Creator<GetValueDeltaAction> CREATOR = new Parcelable.Creator<GetValueDeltaAction>() {
        @Override
        public GetValueDeltaAction createFromParcel(Parcel in) {
            return new GetValueDeltaAction(in);
        }

        @Override
        public GetValueDeltaAction[] newArray(int size) {
            return new GetValueDeltaAction[size];
        }
    };

    /**
     * Each static getter accepts any ServerAction and falls back to a default for other types or
     * null: -1 for the ids, TILE for the dashboard type and WIDGET for the page type.
     */
    public static int getDataStreamId(ServerAction action) {
        if (action instanceof GetValueDeltaAction) {
            return ((GetValueDeltaAction) action).dataStreamId;
        }
        return -1;
    }

    public static DashBoardType getDashBoardType(ServerAction action) {
        if (action instanceof GetValueDeltaAction) {
            return ((GetValueDeltaAction) action).dashBoardType;
        }
        return DashBoardType.TILE;
    }

    public static PageType getPageType(ServerAction action) {
        if (action instanceof GetValueDeltaAction) {
            return ((GetValueDeltaAction) action).pageType;
        }
        return PageType.WIDGET;
    }

    public static int getPageId(ServerAction action) {
        if (action instanceof GetValueDeltaAction) {
            return ((GetValueDeltaAction) action).pageId;
        }
        return -1;
    }

    private final DashBoardType dashBoardType;
    private final PageType pageType;
    private final int dataStreamId;
    private final int pageId;

    public GetValueDeltaAction(DashBoardType dashBoardType, int targetId, int dataStreamId, GraphPeriod period,
                               PageType pageType, int pageId) {
        super(Action.GET_DELTA_DATA, targetId);
        this.dashBoardType = dashBoardType;
        this.pageType = pageType;
        this.pageId = pageId;
        this.dataStreamId = dataStreamId;

        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        // period must not be null, because name() is called on it to put the enum constant's name
        // into the body.
        jsonObjectBuilder.addNumber("deviceId", targetId)
                .addNumber("dataStreamId", dataStreamId)
                .addString("period", period.name());

        setBody(jsonObjectBuilder.build().toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Fields are written in this order and read back in the same order by the parcel
        // constructor. The two enums go through writeSerializable, so a null page type survives
        // the round trip.
        dest.writeSerializable(dashBoardType);
        dest.writeSerializable(pageType);
        dest.writeInt(dataStreamId);
        dest.writeInt(pageId);
    }

    public GetValueDeltaAction(Parcel in) {
        super(in);
        this.dashBoardType = (DashBoardType) in.readSerializable();
        this.pageType = (PageType) in.readSerializable();
        this.dataStreamId = in.readInt();
        this.pageId = in.readInt();
    }

}
