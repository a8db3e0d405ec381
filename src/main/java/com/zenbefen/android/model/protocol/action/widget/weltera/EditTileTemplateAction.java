/*
 * Builds the edit action for a tile template. Unlike the create and delete tile actions, its body
 * is not the raw JSON. The edit-mode Gson output is wrapped in a one-element string array and
 * passed through HardwareMessage.create. The superclass keeps the id and a clone of the template,
 * and CREATOR restores them from a parcel.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import app.gson.GsonFactory;

public class EditTileTemplateAction extends TileTemplateAction {

    public EditTileTemplateAction(TileTemplate template) {
        super(Action.EDIT_TILE_TEMPLATE, template.getId(), template);
        setBody(HardwareMessage.create(new String[]{GsonFactory.getEditGson().toJson(template)}));
    }

    private EditTileTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EditTileTemplateAction> CREATOR = new Parcelable.Creator<EditTileTemplateAction>() {
        @Override
        public EditTileTemplateAction createFromParcel(Parcel in) {
            return new EditTileTemplateAction(in);
        }

        @Override
        public EditTileTemplateAction[] newArray(int size) {
            return new EditTileTemplateAction[size];
        }
    };
}
