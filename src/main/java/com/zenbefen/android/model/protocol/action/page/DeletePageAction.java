/*
 * Builds a DELETE_PAGE request from the template id, the page type's enum name and a page object
 * that holds only the id, rather than the full page sent by create and edit.
 */
package com.zenbefen.android.model.protocol.action.page;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PageType;

import app.gson.JsonObjectBuilder;

/**
 * Message to server for removing page
 */
public class DeletePageAction extends AbstractPageAction {

    public DeletePageAction(long templateId, PageType pageType, int pageId) {
        super(Action.DELETE_PAGE, templateId, pageId, pageType);

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        bodyBuilder.put("templateId", templateId);
        bodyBuilder.put("pageType", pageType.name());
        // For pageId 7 the value is {"id":7}; the "page" key is the same one the create and edit
        // bodies use, but here it holds only the id.
        bodyBuilder.put("page", new JsonObjectBuilder()
                .put("id", pageId)
                .build());

        setBody(bodyBuilder.build().toString());
    }

    protected DeletePageAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<DeletePageAction> CREATOR = new Parcelable.Creator<DeletePageAction>() {
        @Override
        public DeletePageAction createFromParcel(Parcel source) {
            return new DeletePageAction(source);
        }

        @Override
        public DeletePageAction[] newArray(int size) {
            return new DeletePageAction[size];
        }
    };

}
