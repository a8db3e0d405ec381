/*
 * Builds a COMMENT_ON_DESTINATION request whose body holds the destination id, the device id, the
 * comment text and an array of image strings. The device id is passed to DeviceServerAction, while
 * the destination id, comment and images are kept here and appended to the parcel after the
 * superclass state. Only the destination id has a static reader.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonArrayBuilder;
import app.gson.JsonObjectBuilder;

public class CommentOnDestinationAction extends DeviceServerAction {

    private final long destinationId;
    private final String comment;
    private final String[] commentImages;

    public CommentOnDestinationAction(long destinationId, int deviceId, String comment, String[] commentImages) {
        super(Action.COMMENT_ON_DESTINATION, deviceId);
        this.destinationId = destinationId;
        this.comment = comment;
        this.commentImages = commentImages;

        // Each image string is copied into a JSON array in order: an empty array gives [], and a
        // null array throws NullPointerException before any body is set.
        JsonArrayBuilder jsonArrayBuilder = new JsonArrayBuilder();
        for (String str : commentImages) {
            jsonArrayBuilder.add(str);
        }

        // deviceId goes into the body here as well, separately from the copy handed to the
        // DeviceServerAction superclass.
        JsonObjectBuilder body = new JsonObjectBuilder()
                .put("destinationId", destinationId)
                .put("deviceId", deviceId)
                .put("comment", comment)
                .put("commentImages", jsonArrayBuilder.build());
        setBody(body.build().toString());
    }

    public static long getDestinationId(ServerAction action) {
        if (action instanceof CommentOnDestinationAction) {
            return ((CommentOnDestinationAction) action).destinationId;
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.destinationId);
        dest.writeString(this.comment);
        dest.writeStringArray(this.commentImages);
    }

    /**
     * Reads the destination id, comment and images in exactly the order writeToParcel writes them.
     */
    protected CommentOnDestinationAction(Parcel in) {
        super(in);
        this.destinationId = in.readLong();
        this.comment = in.readString();
        this.commentImages = in.createStringArray();
    }

    public static final Parcelable.Creator<CommentOnDestinationAction> CREATOR = new Parcelable.Creator<CommentOnDestinationAction>() {
        @Override
        public CommentOnDestinationAction createFromParcel(Parcel source) {
            return new CommentOnDestinationAction(source);
        }

        @Override
        public CommentOnDestinationAction[] newArray(int size) {
            return new CommentOnDestinationAction[size];
        }
    };
}
