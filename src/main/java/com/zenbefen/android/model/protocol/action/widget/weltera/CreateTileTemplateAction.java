/*
 * Builds the create action for a tile template. Its id and the template go to TileTemplateAction,
 * which stores a clone. The body is then set to the create-mode Gson JSON of that template.
 * CREATOR restores the action from a parcel through the private constructor, which reads fields in
 * the order the superclasses wrote them.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import app.gson.GsonFactory;

public class CreateTileTemplateAction extends TileTemplateAction {

    public CreateTileTemplateAction(TileTemplate template) {
        super(Action.CREATE_TILE_TEMPLATE, template.getId(), template);
        setBody(GsonFactory.getCreateGson().toJson(template));
    }

    private CreateTileTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CreateTileTemplateAction> CREATOR = new Parcelable.Creator<CreateTileTemplateAction>() {
        @Override
        public CreateTileTemplateAction createFromParcel(Parcel in) {
            return new CreateTileTemplateAction(in);
        }

        @Override
        public CreateTileTemplateAction[] newArray(int size) {
            return new CreateTileTemplateAction[size];
        }
    };
}
