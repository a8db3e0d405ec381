/*
 * Builds a CREATE_PAGE request whose JSON body carries the template id, the page type's enum name
 * and the whole page as converted by GsonFactory. The page id kept for the static readers comes
 * from page.getId().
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
 * Message to server for creating page
 */
public class CreatePageAction extends AbstractPageAction {

    public CreatePageAction(long templateId, PageType pageType, Page page) {
        // page and pageType must be non-null: the id is read from page here, and name() is called
        // on pageType for the body.
        super(Action.CREATE_PAGE, templateId, page.getId(), pageType);

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        bodyBuilder.put("templateId", templateId);
        bodyBuilder.put("pageType", pageType.name());
        bodyBuilder.put("page", GsonFactory.gson(GsonFactory.createGson(), page));
        setBody(bodyBuilder.build().toString());
    }

    protected CreatePageAction(Parcel source) {
        // Adds no fields of its own, so reading stops at what AbstractPageAction writes.
        super(source);
    }

    public static final Parcelable.Creator<CreatePageAction> CREATOR = new Parcelable.Creator<CreatePageAction>() {
        @Override
        public CreatePageAction createFromParcel(Parcel source) {
            return new CreatePageAction(source);
        }

        @Override
        public CreatePageAction[] newArray(int size) {
            return new CreatePageAction[size];
        }
    };

}
