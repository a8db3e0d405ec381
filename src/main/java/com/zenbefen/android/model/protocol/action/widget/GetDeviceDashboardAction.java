/*
 * Builds a request for one device's dashboard from a Tile. The tile's device id becomes the
 * action's device id, and the body is a hardware message carrying that device id and the tile's
 * template id. The parcel constructor restores only what the superclass wrote, because this class
 * adds no fields of its own.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

public class GetDeviceDashboardAction extends DeviceServerAction {

    public static final Parcelable.Creator<GetDeviceDashboardAction> CREATOR = new Parcelable.Creator<GetDeviceDashboardAction>() {
        @Override
        public GetDeviceDashboardAction createFromParcel(Parcel in) {
            return new GetDeviceDashboardAction(in);
        }

        @Override
        public GetDeviceDashboardAction[] newArray(int size) {
            return new GetDeviceDashboardAction[size];
        }
    };

    public GetDeviceDashboardAction(Tile tile) {
        super(Action.GET_DEVICE_DASHBOARD, tile.getDeviceId());
        setBody(HardwareMessage.create(1, tile.getDeviceId(), tile.getTemplateId()));
    }

    private GetDeviceDashboardAction(Parcel in) {
        super(in);
    }

}
