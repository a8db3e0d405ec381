/*
 * Immutable holder for a notification's title, message, link and button text that can travel in a
 * Parcel and compares by value. Any of the four strings may be null, and the constructor stores
 * them as given. writeToParcel and the private Parcel constructor handle the strings in the same
 * fixed order: title, message, link, buttonText.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PushNotification implements Parcelable {

    private final String title;
    private final String message;
    private final String link;
    private final String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public PushNotification(String title, String message, String link, String buttonText) {
        this.title = title;
        this.message = message;
        this.link = link;
        this.buttonText = buttonText;
    }

    @Override
    public String toString() {
        return "PushNotification{"
                + "title='" + title + '\''
                + ", message='" + message + '\''
                + ", link='" + link + '\''
                + ", buttonText='" + buttonText + '\''
                + '}';
    }

    /* Parcelable stuff */

    private PushNotification(Parcel in) {
        // Read order must stay identical to writeToParcel; since all four fields are strings,
        // swapping two lines would swap the fields without any error.
        title = in.readString();
        message = in.readString();
        link = in.readString();
        buttonText = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(link);
        dest.writeString(buttonText);
    }

    /**
     * Static creator the Android framework looks up to rebuild instances through the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel in) {
            return new PushNotification(in);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PushNotification that = (PushNotification) o;
        // Null-safe comparison of all four fields; hashCode below hashes the same four, so equal
        // objects hash equally.
        return Objects.equals(title, that.title)
                && Objects.equals(message, that.message)
                && Objects.equals(link, that.link)
                && Objects.equals(buttonText, that.buttonText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, message, link, buttonText);
    }

}
