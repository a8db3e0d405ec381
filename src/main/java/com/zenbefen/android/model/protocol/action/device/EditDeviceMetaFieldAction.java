/*
 * Builds the server request that edits one metafield of a device, sending the device id and the
 * metafield as a JSON tree. The static helpers read the stored metafield and its id from a plain
 * ServerAction, returning null and -1 for other action types. Across a Parcel, the id is written
 * as an int and the metafield as a Gson JSON string, after the base class's part.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

/**
 * Edits one metafield of a device. The metafield id and the MetaField object survive parceling.
 */
public class EditDeviceMetaFieldAction extends DeviceServerAction {

    public static MetaField getMetaField(ServerAction action) {
        if (action instanceof EditDeviceMetaFieldAction) {
            return ((EditDeviceMetaFieldAction) action).getMetaField();
        }
        return null;
    }

    /**
     * A return of -1 marks an action of another type.
     */
    public static int getMetaFieldId(ServerAction action) {
        if (action instanceof EditDeviceMetaFieldAction) {
            return ((EditDeviceMetaFieldAction) action).getMetaFieldId();
        }
        return -1;
    }

    private final int metaFieldId;
    private final MetaField metaField;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.metaFieldId);
        dest.writeString(GsonFactory.getGson().toJson(metaField));
    }

    public EditDeviceMetaFieldAction(int deviceId, MetaField metaField) {
        super(Action.EDIT_DEVICE_META_FIELD, deviceId);

        // metaField must be non-null. Its id is read once here and kept separately from the stored
        // object.
        this.metaFieldId = metaField.getId();
        // The field holds the result of MetaField.clone, while the body below is built from the
        // object that was passed in.
        this.metaField = MetaField.clone(metaField);

        JsonObject object = new JsonObject();
        object.addProperty("deviceId", deviceId);

        JsonElement jsonElement = GsonFactory.toJsonTree(GsonFactory.getGson(), metaField);
        object.add("metaField", jsonElement);

        setBody(object.toString());
    }

    public MetaField getMetaField() {
        return metaField;
    }

    public int getMetaFieldId() {
        return metaFieldId;
    }

    private EditDeviceMetaFieldAction(Parcel source) {
        super(source);
        this.metaFieldId = source.readInt();
        // Reads the id first and then parses the JSON string as MetaField.class, following
        // writeToParcel's order.
        this.metaField = GsonFactory.getGson().fromJson(source.readString(), MetaField.class);
    }

    public static final Parcelable.Creator<EditDeviceMetaFieldAction> CREATOR
            = new Parcelable.Creator<EditDeviceMetaFieldAction>() {
        public EditDeviceMetaFieldAction createFromParcel(Parcel source) {
            return new EditDeviceMetaFieldAction(source);
        }

        public EditDeviceMetaFieldAction[] newArray(int size) {
            return new EditDeviceMetaFieldAction[size];
        }
    };
}
