/*
 * Models a mail notification action whose subject also serves as the title returned by getTitle
 * and changed by setTitle. Message and receivers are set through the base notification class. That
 * class also copies, parcels, validates, compares and hashes its own state before this class
 * handles the subject. The Parcel form is the base state followed by one string.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.automation.ActionType;

import java.util.Objects;

@SuppressWarnings("unused")
public final class MailAutomationAction extends BaseNotificationAutomationAction {

    public MailAutomationAction() {
        super(ActionType.MAIL);
    }

    public MailAutomationAction(String sub, String message) {
        super(ActionType.MAIL);
        this.subject = sub;
        setMessage(message);
    }

    public MailAutomationAction(String sub, String message, long[] receivers) {
        super(ActionType.MAIL);
        this.subject = sub;
        setMessage(message);
        setReceivers(receivers);
    }

    private String subject;

    /**
     * Only the subject is copied here; everything else comes from the base copy constructor.
     */
    protected MailAutomationAction(MailAutomationAction from) {
        super(ActionType.MAIL, from);
        this.subject = from.subject;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public String getTitle() {
        return subject;
    }

    @Override
    public BaseAutomationAction copy() {
        return new MailAutomationAction(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.subject);
    }

    private MailAutomationAction(Parcel in) {
        super(in);
        this.subject = in.readString();
    }

    public static final Parcelable.Creator<MailAutomationAction> CREATOR = new Parcelable.Creator<MailAutomationAction>() {
        @Override
        public MailAutomationAction createFromParcel(Parcel source) {
            return new MailAutomationAction(source);
        }

        @Override
        public MailAutomationAction[] newArray(int size) {
            return new MailAutomationAction[size];
        }
    };

    @Override
    public boolean isValid() {
        // Requires both base validity and a subject that is neither null nor empty;
        // TextUtils.isEmpty covers both cases.
        return super.isValid() && !TextUtils.isEmpty(subject);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MailAutomationAction.class != o.getClass()) return false;
        // Base fields are compared first, so two mails with equal subjects but different base
        // state are unequal.
        if (!super.equals(o)) return false;

        MailAutomationAction that = (MailAutomationAction) o;

        return Objects.equals(subject, that.subject);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the usual 31-multiplier scheme, with 0 for a null subject. For example, a base hash
        // of 5 and a subject hash of 7 give 31*5+7=162.
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        return result;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void setTitle(String title) {
        this.subject = title;
    }

}
