/*
 * Stores a webhook header's name and value, exposes them through getters and parcels them as two
 * strings.
 */
package com.zenbefen.android.model.core.widget.other.webhook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One HTTP header of a webhook: name and value.
 */
public class Header implements Parcelable {

    /**
     * Package access lets classes in this package set these fields directly, since the class
     * itself has no setters.
     */
    String name;
    String value;

    /**
     * Stores both strings exactly as given.
     */
    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads name before value, the order writeToParcel writes them.
     */
    protected Header(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
