/*
 * Builds the server request that edits a device's icon name and its exclude-from-automations flag.
 * Both values are kept in fields and also written into a JSON body. The static helpers let callers
 * that hold a plain ServerAction read them back, with defaults for other action types. Parceling
 * appends the icon name and the flag, stored as an int, after the base class's part.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonObject;

public class EditDeviceAction extends DeviceServerAction {

    /**
     * Returns false for any action that is not an EditDeviceAction, including null.
     */
    public static boolean getExcludeFromAutomations(ServerAction action) {
        if (action instanceof EditDeviceAction) {
            return ((EditDeviceAction) action).isExcludeFromAutomations();
        }
        return false;
    }

    /**
     * Returns null both for other action types and when the icon name itself is null.
     */
    public static String getIconName(ServerAction action) {
        if (action instanceof EditDeviceAction) {
            return ((EditDeviceAction) action).getIconName();
        }
        return null;
    }

    private final String iconName;
    private final boolean excludeFromAutomations;

    public boolean isExcludeFromAutomations() {
        return excludeFromAutomations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.iconName);
        // The flag is written as 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt(this.excludeFromAutomations ? 1 : 0);
    }

    public EditDeviceAction(int deviceId,
                            String iconName,
                            boolean excludeFromAutomations) {
        super(Action.EDIT_DEVICE, deviceId);
        this.iconName = iconName;
        this.excludeFromAutomations = excludeFromAutomations;

        JsonObject object = new JsonObject();
        // The device id goes under the key id here, not deviceId.
        object.addProperty("id", deviceId);
        object.addProperty("iconName", iconName);
        object.addProperty("excludeFromAutomations", excludeFromAutomations);

        setBody(object.toString());
    }

    /**
     * Return device icon name or null
     *
     * @return device icon name
     */
    public String getIconName() {
        return iconName;
    }

    private EditDeviceAction(Parcel source) {
        super(source);
        this.iconName = source.readString();
        this.excludeFromAutomations = source.readInt() == 1;
    }

    public static final Parcelable.Creator<EditDeviceAction> CREATOR
            = new Parcelable.Creator<EditDeviceAction>() {
        public EditDeviceAction createFromParcel(Parcel source) {
            return new EditDeviceAction(source);
        }

        public EditDeviceAction[] newArray(int size) {
            return new EditDeviceAction[size];
        }
    };
}
