/*
 * Defines a request for the tags assigned to one entity, identified by a DocType and an id. The
 * constructor stores both and builds a JSON body from them. They also travel through a Parcel,
 * with the type written as its enum ordinal. Static helpers read the entity details from any
 * ServerAction and fall back to defaults for other action types.
 */
package com.zenbefen.android.model.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DocType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class GetTagListAction extends ServerAction {

    public static final Parcelable.Creator<GetTagListAction> CREATOR = new Parcelable.Creator<GetTagListAction>() {
        @Override
        public GetTagListAction createFromParcel(Parcel source) {
            return new GetTagListAction(source);
        }

        @Override
        public GetTagListAction[] newArray(int size) {
            return new GetTagListAction[size];
        }
    };

    private final DocType entityType;
    private final int entityId;

    /**
     * Returns -1 when the action is not a GetTagListAction.
     */
    public static int getEntityId(ServerAction serverAction) {
        if (serverAction instanceof GetTagListAction) {
            return ((GetTagListAction) serverAction).getEntityId();
        }
        return -1;
    }

    /**
     * Falls back to DocType.DEVICE when the action is not a GetTagListAction.
     */
    public static DocType getEntityType(ServerAction serverAction) {
        if (serverAction instanceof GetTagListAction) {
            return ((GetTagListAction) serverAction).getEntityType();
        }
        return DocType.DEVICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null type is written as -1. The ordinal depends on DocType's declaration order, so
        // reordering the enum changes what saved parcels decode to.
        dest.writeInt(entityType == null ? -1 : entityType.ordinal());
        dest.writeInt(this.entityId);
    }

    public GetTagListAction(DocType entityType, int entityId) {
        super(Action.GET_ASSIGNED_TAGS);
        this.entityType = entityType;
        this.entityId = entityId;

        JsonObject object = new JsonObject();
        // entityType must be non-null here, because name() is called on it. For example, DEVICE
        // with id 7 gives the body {"type":"DEVICE","id":7}.
        object.addProperty("type", entityType.name());
        object.addProperty("id", entityId);
        setBody(object.toString());
    }

    public int getEntityId() {
        return entityId;
    }

    public DocType getEntityType() {
        return entityType;
    }

    private GetTagListAction(Parcel in) {
        super(in);
        final int tmpDocType = in.readInt();
        // A stored -1 becomes a null type again. Any other value is used as an index into
        // DocType.values().
        entityType = tmpDocType == -1 ? null : DocType.values()[tmpDocType];
        this.entityId = in.readInt();
    }

}
