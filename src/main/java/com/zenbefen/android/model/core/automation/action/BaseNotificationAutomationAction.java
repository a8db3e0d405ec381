/*
 * Shared state for notification-style actions: a message text and an array of long receivers, with
 * the title left to subclasses. Adds placeholder tags, a validity check, value equality, and
 * Parcel support that appends its fields after the base action's.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.automation.ActionType;

import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;

abstract public class BaseNotificationAutomationAction extends BaseAutomationAction {

    private String message;

    private long[] receivers;

    public final static String TAG_TRIGGER_VALUE = "{TRIGGER_VALUE}";
    public final static String TAG_TEMPLATE_NAME = "{TEMPLATE_NAME}";
    public final static String TAG_ORGANIZATION_NAME = "{ORG_NAME}";
    public final static String TAG_DEVICE_NAME = "{DEVICE_NAME}";

    /**
     * Each tag with its braces backslash-escaped, for example {ORG_NAME} becomes \{ORG_NAME\}, so
     * the strings work as regular-expression patterns in which a bare brace would be special.
     */
    public static final String[] TAGS = new String[] {
            TAG_ORGANIZATION_NAME.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}"),
            TAG_TEMPLATE_NAME.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}"),
            TAG_DEVICE_NAME.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}"),
            TAG_TRIGGER_VALUE.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}"),
    };

    /**
     * Package-private constructors mean only classes in this package can subclass it.
     */
    BaseNotificationAutomationAction(ActionType type) {
        super(type);
    }

    public String getMessage() {
        return message;
    }

    public long[] getReceivers() {
        return receivers;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceivers(long[] receivers) {
        this.receivers = receivers;
    }

    public abstract String getTitle();

    public abstract void setTitle(String title);

    /**
     * Only the message is checked: null or empty is invalid, while receivers may be null or empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(message);
    }

    BaseNotificationAutomationAction(ActionType type, BaseNotificationAutomationAction from) {
        super(type, from);
        this.message = from.message;
        // receivers goes through ArrayHelpers.clone, while the immutable message String is shared.
        this.receivers = ArrayHelpers.clone(from.receivers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the same concrete class, so two different subclasses never compare equal; id
        // and type are not compared, only the message and receiver contents.
        if (o == null || getClass() != o.getClass()) return false;
        BaseNotificationAutomationAction that = (BaseNotificationAutomationAction) o;
        return Objects.equals(message, that.message) && Arrays.equals(receivers, that.receivers);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(message);
        result = 31 * result + Arrays.hashCode(receivers);
        return result;
    }

    //-------------- PARCELABLE METHODS --------------------

    BaseNotificationAutomationAction(Parcel in) {
        // Base fields are read first, then message and receivers, mirroring writeToParcel;
        // createLongArray yields null when a null array was written.
        super(in);
        this.message = in.readString();
        this.receivers = in.createLongArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.message);
        dest.writeLongArray(this.receivers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
