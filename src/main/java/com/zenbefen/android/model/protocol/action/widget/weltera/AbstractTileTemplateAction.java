/*
 * Base for server actions keyed by a long tile-template id, which is fixed at construction.
 * writeToParcel appends the id after the superclass fields, and the Parcel constructor reads it at
 * that same point. getTemplateId yields the id for this family and -1 for any other ServerAction.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractTileTemplateAction extends ServerAction {

    private final long tileTemplateId;

    public AbstractTileTemplateAction(short action, long tileTemplateId) {
        super(action);
        this.tileTemplateId = tileTemplateId;
    }

    public static long getTemplateId(ServerAction serverAction) {
        if (serverAction instanceof AbstractTileTemplateAction) {
            return ((AbstractTileTemplateAction) serverAction).getTileTemplateId();
        }
        return -1;
    }

    public long getTileTemplateId() {
        return tileTemplateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(tileTemplateId);
    }

    public AbstractTileTemplateAction(Parcel in) {
        super(in);
        tileTemplateId = in.readLong();
    }
}
