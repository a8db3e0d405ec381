/*
 * Builds a GET_PAGE_DASHBOARD request for one device's view of a page. The body sends the device,
 * template and page ids plus the page type name as flat fields. The device id is kept next to the
 * inherited page fields so that it survives parcelling and can be read back through a static
 * helper.
 */
package com.zenbefen.android.model.protocol.action.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

/**
 * Message to server for receiving page dashboard for the device
 */
public class GetPageDashboardAction extends AbstractPageAction {

    private final int deviceId;

    public GetPageDashboardAction(int deviceId, long templateId, int pageId, PageType pageType) {
        super(Action.GET_PAGE_DASHBOARD, templateId, pageId, pageType);
        this.deviceId = deviceId;

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        bodyBuilder.put("deviceId", deviceId);
        bodyBuilder.put("templateId", templateId);
        bodyBuilder.put("pageId", pageId);
        // Unlike the create, edit and delete bodies, the page id sits in a top-level pageId field
        // and not in a nested page object.
        bodyBuilder.put("pageType", pageType.name());
        setBody(bodyBuilder.build().toString());
    }

    /**
     * Returns -1 for any action that is not a dashboard request, including the other page actions.
     */
    public static int getDeviceId(ServerAction action) {
        if (action instanceof GetPageDashboardAction) {
            return ((GetPageDashboardAction) action).getDeviceId();
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields; the Parcel constructor reads it after
        // super(source), so both orders must stay aligned.
        dest.writeInt(deviceId);
    }

    public int getDeviceId() {
        return deviceId;
    }

    protected GetPageDashboardAction(Parcel source) {
        super(source);
        this.deviceId = source.readInt();
    }

    public static final Parcelable.Creator<GetPageDashboardAction> CREATOR = new Parcelable.Creator<GetPageDashboardAction>() {
        @Override
        public GetPageDashboardAction createFromParcel(Parcel source) {
            return new GetPageDashboardAction(source);
        }

        @Override
        public GetPageDashboardAction[] newArray(int size) {
            return new GetPageDashboardAction[size];
        }
    };

}
