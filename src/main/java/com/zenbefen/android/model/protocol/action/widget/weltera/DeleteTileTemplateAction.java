/*
 * Builds the delete action for a tile template, storing only the id and no template. The body is a
 * JSON object built with the keys templateId and productId, so it carries both values. productId
 * is not kept in any field of this class. The parcel that the superclasses write holds the
 * template id and a null template.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import app.gson.JsonObjectBuilder;

public class DeleteTileTemplateAction extends TileTemplateAction {

    public DeleteTileTemplateAction(long tileTemplateId, int productId) {
        super(Action.DELETE_TILE_TEMPLATE, tileTemplateId, null);

        setBody(new JsonObjectBuilder()
                .put("templateId", tileTemplateId)
                .put("productId", productId)
                .build().toString()
        );
    }

    private DeleteTileTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteTileTemplateAction> CREATOR = new Parcelable.Creator<DeleteTileTemplateAction>() {
        @Override
        public DeleteTileTemplateAction createFromParcel(Parcel in) {
            return new DeleteTileTemplateAction(in);
        }

        @Override
        public DeleteTileTemplateAction[] newArray(int size) {
            return new DeleteTileTemplateAction[size];
        }
    };
}
