/*
 * Holds the look of one tile state: tile, icon and text colours, plus an icon name and a text. The
 * colours live in mutable Color objects owned by the instance. The int getters and setters read
 * and write their values, while tileColor(), iconColor() and textColor() return the objects
 * themselves. Copy, equals, hashCode, toString and parcelling all cover the same five fields, so a
 * new field must be added to each of them.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;

import java.util.Objects;

/**
 * Model describing the look of the tile for a particular state
 *
 */
public final class State implements Parcelable {

    /**
     * The colours are created with the state, so the int setters and copy can write into them.
     */
    private Color tileColor = new Color();
    private String iconName;
    private Color iconColor = new Color();
    private String text;
    private Color textColor = new Color();

    public State() {
    }

    public int getTileColor() {
        return tileColor.getInt();
    }

    public void setTileColor(int tileColor) {
        this.tileColor.set(tileColor);
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconColor() {
        return iconColor.getInt();
    }

    public void setIconColor(int iconColor) {
        this.iconColor.set(iconColor);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    public Color tileColor() {
        return tileColor;
    }

    public Color iconColor() {
        return iconColor;
    }

    public Color textColor() {
        return textColor;
    }

    /**
     * Copies the colour values into this state's own Color objects and shares the strings. A null
     * argument throws NullPointerException.
     */
    public void copy(State state) {
        this.tileColor.set(state.tileColor);
        this.iconName = state.iconName;
        this.iconColor.set(state.iconColor);
        this.text = state.text;
        this.textColor.set(state.textColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing against State.class works the same as getClass() here, because the class is
        // final.
        if (o == null || State.class != o.getClass()) return false;
        State that = (State) o;
        return Objects.equals(tileColor, that.tileColor)
                && Objects.equals(iconName, that.iconName)
                && Objects.equals(iconColor, that.iconColor)
                && Objects.equals(text, that.text)
                && Objects.equals(textColor, that.textColor);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal states get equal hashes.
        return Objects.hash(tileColor, iconName, iconColor, text, textColor);
    }

    @Override
    public String toString() {
        return "State{"
                + "tileColor=" + tileColor
                + ", iconName='" + iconName + '\''
                + ", iconColor=" + iconColor
                + ", text='" + text + '\''
                + ", textColor=" + textColor
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tileColor, flags);
        dest.writeString(this.iconName);
        dest.writeParcelable(this.iconColor, flags);
        dest.writeString(this.text);
        dest.writeParcelable(this.textColor, flags);
    }

    /**
     * Reads the five fields in the order writeToParcel writes them; the colours become new objects
     * read from the parcel.
     */
    protected State(Parcel in) {
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.iconName = in.readString();
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.text = in.readString();
        this.textColor = in.readParcelable(Color.class.getClassLoader());
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel source) {
            return new State(source);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
