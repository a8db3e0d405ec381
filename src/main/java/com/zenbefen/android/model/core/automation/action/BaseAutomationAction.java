/*
 * Base for parcelable automation actions: stores a fixed action type and a settable numeric id,
 * and writes both to a Parcel before any subclass fields.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.ActionType;

abstract public class BaseAutomationAction implements Parcelable {

    public final static int NO_ID = 0;

    final private ActionType type;

    /**
     * transient keeps the id out of Java serialization, yet it is still written to and read from
     * the Parcel.
     */
    private transient int id = NO_ID;

    public BaseAutomationAction(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    abstract public BaseAutomationAction copy();

    /**
     * Keeps the source's id, but the type comes from the caller.
     */
    public BaseAutomationAction(ActionType type, BaseAutomationAction from) {
        this.type = type;
        this.id = from.id;
    }

    protected BaseAutomationAction(Parcel in) {
        int tmpType = in.readInt();
        // -1 marks a null type; any other number is an ActionType ordinal, so reader and writer
        // must share the same constant order.
        this.type = tmpType == -1 ? null : ActionType.values()[tmpType];
        this.id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
