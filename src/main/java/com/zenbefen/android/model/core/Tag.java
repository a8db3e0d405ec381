package com.zenbefen.android.model.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag that a device or another entity carries (tag list reply, command 100).
 */
public class Tag implements Parcelable {

    private int id;
    private String name;
    /** The tag's colour (ARGB), or null for the theme's. */
    private Integer color;

    public Tag() {
    }

    public Tag(Tag tag) {
        this.id = tag.id;
        this.name = tag.name;
        this.color = tag.color;
    }

    /**
     * A new array of copies of the tags.
     */
    public static Tag[] copy(Tag[] tags) {
        Tag[] copy = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            copy[i] = new Tag(tags[i]);
        }
        return copy;
    }

    protected Tag(Parcel in) {
        id = in.readInt();
        name = in.readString();
        color = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeValue(color);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
