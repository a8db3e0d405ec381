/*
 * Builds a PROFILE_DEVICE_META_FIELDS request that sends a device's meta fields as JSON. The array
 * is kept in a field, readable through getMetaFields or the static helper that accepts any
 * ServerAction. Parceling stores the array as a Gson JSON string after the superclass data and
 * parses it back in the same position.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import app.gson.GsonFactory;

public class ProfileDeviceMetaFieldsAction extends DeviceServerAction {

    public static final Parcelable.Creator<ProfileDeviceMetaFieldsAction> CREATOR = new Parcelable.Creator<ProfileDeviceMetaFieldsAction>() {
        @Override
        public ProfileDeviceMetaFieldsAction createFromParcel(Parcel in) {
            return new ProfileDeviceMetaFieldsAction(in);
        }

        @Override
        public ProfileDeviceMetaFieldsAction[] newArray(int size) {
            return new ProfileDeviceMetaFieldsAction[size];
        }
    };

    /**
     * Not final, because the Parcel constructor assigns it from parsed JSON.
     */
    private MetaField[] metaFields;

    /**
     * Returns null for a null action or any other action type, so callers must handle null.
     */
    public static MetaField[] getMetaFields(ServerAction serverAction) {
        if (serverAction instanceof ProfileDeviceMetaFieldsAction) {
            return ((ProfileDeviceMetaFieldsAction) serverAction).getMetaFields();
        }
        return null;
    }

    public ProfileDeviceMetaFieldsAction(int deviceId, MetaField[] metaFields) {
        super(Action.PROFILE_DEVICE_META_FIELDS, deviceId);
        // Keeps what MetaField.clone returns, while the body on the next line serializes the
        // caller's array argument.
        this.metaFields = MetaField.clone(metaFields);
        // The body comes from HardwareMessage.create applied to the device id and the JSON of the
        // meta fields.
        setBody(HardwareMessage.create(deviceId, GsonFactory.getGson().toJson(metaFields)));
    }

    /**
     * Returns the stored array itself, so changes by the caller change this action's state.
     */
    public MetaField[] getMetaFields() {
        return metaFields;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private ProfileDeviceMetaFieldsAction(Parcel p) {
        super(p);
        // Parses the JSON string written by writeToParcel; it must be read right after super(p).
        metaFields = GsonFactory.getGson().fromJson(p.readString(), MetaField[].class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data, as a JSON string that the Parcel constructor parses
        // back.
        dest.writeString(GsonFactory.getGson().toJson(metaFields));
    }

}
