/*
 * Builds an EDIT_PAGE request with the same body layout as CreatePageAction: the template id, the
 * page type's enum name and the full page converted through GsonFactory.
 */
package com.zenbefen.android.model.protocol.action.page;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.PageType;

import app.gson.GsonFactory;

import app.gson.JsonObjectBuilder;

/**
 * Message to server for editing page
 */
public class EditPageAction extends AbstractPageAction {

    public EditPageAction(long templateId, PageType pageType, Page page) {
        // The page id stored for AbstractPageAction's static readers is taken from page, so page
        // must not be null; pageType must not be null either, because its name() is called for the
        // body.
        super(Action.EDIT_PAGE, templateId, page.getId(), pageType);

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        bodyBuilder.put("templateId", templateId);
        bodyBuilder.put("pageType", pageType.name());
        bodyBuilder.put("page", GsonFactory.gson(GsonFactory.createGson(), page));

        setBody(bodyBuilder.build().toString());
    }

    protected EditPageAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<EditPageAction> CREATOR = new Parcelable.Creator<EditPageAction>() {
        @Override
        public EditPageAction createFromParcel(Parcel source) {
            return new EditPageAction(source);
        }

        @Override
        public EditPageAction[] newArray(int size) {
            return new EditPageAction[size];
        }
    };

}
