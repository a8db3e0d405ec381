/*
 * Builds the server request that claims a device from a scanned QR code, sending the device type
 * and the QR body as a two-key JSON body. It keeps no fields, so parceling only passes through the
 * base class.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class ClaimDeviceAction extends ServerAction {

    /**
     * Claim device for current user.
     *
     * @param type       device type string format.
     * @param qrCodeBody qr code body.
     */
    public ClaimDeviceAction(String type, String qrCodeBody) {
        // Both values go into the body as given, under the keys type and qrBody, and the
        // constructor does not check them.
        super(Action.CLAIM_DEVICE_VIA_QR);

        JsonObjectBuilder jsonBodyObjectBuilder = new JsonObjectBuilder()
                .addString("type", type)
                .addString("qrBody", qrCodeBody);

        setBody(jsonBodyObjectBuilder.build().toString());
    }

    private ClaimDeviceAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<ClaimDeviceAction> CREATOR
            = new Parcelable.Creator<ClaimDeviceAction>() {
        public ClaimDeviceAction createFromParcel(Parcel source) {
            return new ClaimDeviceAction(source);
        }

        public ClaimDeviceAction[] newArray(int size) {
            return new ClaimDeviceAction[size];
        }
    };
}
