/*
 * Builds a GET_DEVICES_FOR_AUTOMATION request whose JSON body carries two booleans, isForCondition
 * and isForAction. The two static factories cover the usual cases of one flag on and the other
 * off. The flags are not kept as fields, so after parceling they survive only inside the body
 * string the superclass carries.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import app.gson.JsonObjectBuilder;

public class GetDevicesForAutomationAction extends ServerAction {

    public static final Parcelable.Creator<GetDevicesForAutomationAction> CREATOR = new Parcelable.Creator<GetDevicesForAutomationAction>() {
        @Override
        public GetDevicesForAutomationAction createFromParcel(Parcel source) {
            return new GetDevicesForAutomationAction(source);
        }

        @Override
        public GetDevicesForAutomationAction[] newArray(int size) {
            return new GetDevicesForAutomationAction[size];
        }
    };

    /**
     * Gives the body {"isForCondition":true,"isForAction":false}.
     */
    public static GetDevicesForAutomationAction createGetConditionDevicesAction() {
        return new GetDevicesForAutomationAction(true, false);
    }

    /**
     * Mirror of the factory above: isForCondition false, isForAction true.
     */
    public static GetDevicesForAutomationAction createGetActionDevicesAction() {
        return new GetDevicesForAutomationAction(false, true);
    }

    /**
     * Accepts any pair of flags, including both true or both false, with no check that exactly one
     * is set.
     */
    public GetDevicesForAutomationAction(boolean condition, boolean action) {
        super(Action.GET_DEVICES_FOR_AUTOMATION);

        setBody(new JsonObjectBuilder()
                .addBoolean("isForCondition", condition)
                .addBoolean("isForAction", action)
                .build()
                .toString()
        );
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetDevicesForAutomationAction(Parcel p) {
        // No extra fields to read, because the flags live only in the body.
        super(p);
    }

}
