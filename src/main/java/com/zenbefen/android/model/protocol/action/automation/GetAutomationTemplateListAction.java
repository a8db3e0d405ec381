/*
 * Builds the request for the automation template list; it carries only the action code and
 * whatever state ServerAction parcels.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetAutomationTemplateListAction extends ServerAction {

    public static final Parcelable.Creator<GetAutomationTemplateListAction> CREATOR = new Parcelable.Creator<GetAutomationTemplateListAction>() {
        @Override
        public GetAutomationTemplateListAction createFromParcel(Parcel source) {
            return new GetAutomationTemplateListAction(source);
        }

        @Override
        public GetAutomationTemplateListAction[] newArray(int size) {
            return new GetAutomationTemplateListAction[size];
        }
    };

    public GetAutomationTemplateListAction() {
        // Unlike the other automation actions here, setBody is never called.
        super(Action.GET_AUTOMATION_TEMPLATES);
    }

    private GetAutomationTemplateListAction(Parcel source) {
        super(source);
    }
}
