/*
 * Models a push notification action that adds a title string to the message and receivers kept by
 * the base notification class. Copying, parceling, equality and hashing each run the base
 * behaviour first and then handle the title. The Parcel form is therefore the base state followed
 * by one string.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.automation.ActionType;

import java.util.Objects;

@SuppressWarnings("unused")
public final class PushAutomationAction extends BaseNotificationAutomationAction {

    public PushAutomationAction() {
        super(ActionType.PUSH);
    }

    public PushAutomationAction(String title, String message) {
        super(ActionType.PUSH);
        this.title = title;
        setMessage(message);
    }

    public PushAutomationAction(String title, String message, long[] receivers) {
        super(ActionType.PUSH);
        this.title = title;
        setMessage(message);
        setReceivers(receivers);
    }

    private String title;

    /**
     * Copies the title only; the base state comes through the super call with the source.
     */
    protected PushAutomationAction(PushAutomationAction from) {
        super(ActionType.PUSH, from);
        this.title = from.title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public BaseAutomationAction copy() {
        return new PushAutomationAction(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written after the base data, and the Parcel constructor reads it back from
        // the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
    }

    private PushAutomationAction(Parcel in) {
        super(in);
        this.title = in.readString();
    }

    public static final Parcelable.Creator<PushAutomationAction> CREATOR = new Parcelable.Creator<PushAutomationAction>() {
        @Override
        public PushAutomationAction createFromParcel(Parcel source) {
            return new PushAutomationAction(source);
        }

        @Override
        public PushAutomationAction[] newArray(int size) {
            return new PushAutomationAction[size];
        }
    };

    @Override
    public boolean isValid() {
        // The title is checked first, so a null or empty title returns false without running the
        // base check.
        return !TextUtils.isEmpty(title) && super.isValid();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PushAutomationAction.class != o.getClass()) return false;
        // Unequal base state makes the two objects unequal even when their titles match.
        if (!super.equals(o)) return false;

        PushAutomationAction that = (PushAutomationAction) o;

        return Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null title contributes 0, which keeps hashCode consistent with the null-tolerant
        // Objects.equals above.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

}
