/*
 * Base for server actions keyed by a long group-template id, which is fixed at construction.
 * writeToParcel appends the id after the superclass data. The Parcel constructor reads it back at
 * that same position, so both sides must change together. getTemplateId returns -1 when the action
 * is not from this family.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractGroupTemplateAction extends ServerAction {

    private final long groupTemplateId;

    public AbstractGroupTemplateAction(short action, long groupTemplateId) {
        super(action);
        this.groupTemplateId = groupTemplateId;
    }

    public static long getTemplateId(ServerAction serverAction) {
        if (serverAction instanceof AbstractGroupTemplateAction) {
            return ((AbstractGroupTemplateAction) serverAction).getGroupTemplateId();
        }
        return -1;
    }

    public long getGroupTemplateId() {
        return groupTemplateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(groupTemplateId);
    }

    public AbstractGroupTemplateAction(Parcel in) {
        super(in);
        groupTemplateId = in.readLong();
    }
}
