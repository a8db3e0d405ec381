/*
 * Builds the server request for a device's reference metafield value. It keeps the metafield id in
 * a field and sends both ids through HardwareMessage.create as the body. The metafield id is
 * parceled after the base class's part and read back from the same spot.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

public class GetDeviceReferenceMetaFieldAction extends DeviceServerAction {

    private final int metaFieldId;

    public int getMetaFieldId() {
        return metaFieldId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the single readInt in the Parcel constructor, which follows super(source).
        dest.writeInt(this.metaFieldId);
    }

    /**
     * Request reference metafield value.
     */
    public GetDeviceReferenceMetaFieldAction(int deviceId, int metaFieldId) {
        super(Action.GET_DEVICES_BY_REFERENCE_META_FIELD, deviceId);

        this.metaFieldId = metaFieldId;

        // The body is not JSON built here; its format is whatever HardwareMessage.create produces
        // from the two ids.
        setBody(HardwareMessage.create(deviceId, metaFieldId));
    }

    private GetDeviceReferenceMetaFieldAction(Parcel source) {
        super(source);
        this.metaFieldId = source.readInt();
    }

    public static final Parcelable.Creator<GetDeviceReferenceMetaFieldAction> CREATOR
            = new Parcelable.Creator<GetDeviceReferenceMetaFieldAction>() {
        public GetDeviceReferenceMetaFieldAction createFromParcel(Parcel source) {
            return new GetDeviceReferenceMetaFieldAction(source);
        }

        public GetDeviceReferenceMetaFieldAction[] newArray(int size) {
            return new GetDeviceReferenceMetaFieldAction[size];
        }
    };
}
