/*
 * Holds one tab's numeric id and text label, and can be sent through an Android Parcel. The id is
 * package-visible, so Tabs assigns and rewrites it directly. The static helpers copy a tab array
 * tab by tab and find a tab's position by its id.
 */
package com.zenbefen.android.model.core.widget.interfaces.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Tab implements Parcelable {

    /**
     * The value tabs and selections are matched by. When every tab in a Tabs widget has
     * DEFAULT_TAB_ID (0), that widget is in compatibility mode.
     */
    int id;
    String label;
    public Tab() {
    }

    public Tab(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public Tab(Tab tab) {
        this.id = tab.id;
        this.label = tab.label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Builds a new array of copy-constructed tabs, so changing a label on the copy leaves the
     * source tabs untouched.
     */
    public static Tab[] clone(Tab[] tabs) {
        Tab[] newTabs = new Tab[tabs.length];
        int i = 0;
        for (Tab tab : tabs) {
            newTabs[i] = new Tab(tab);
            i++;
        }
        return newTabs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.label);
    }

    private Tab(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source) {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tab tab = (Tab) o;
        // The label is compared with Objects.equals, so two tabs with the same id and null labels
        // are equal.
        return id == tab.id &&
                Objects.equals(label, tab.label);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, label);
    }

    @Override
    public String toString() {
        return "Tab{" +
                "id=" + id +
                ", label='" + label + '\'' +
                '}';
    }

    /**
     * Returns the array position of the first tab with the given id, or -1 when none matches. For
     * example, ids {0,4,2} and id 2 give 2.
     */
    public static int indexOf(Tab[] tabList, int id) {
        int i = 0;
        for (Tab tab : tabList) {
            if (tab.getId() == id) {
                return i;
            }
            i++;
        }

        return -1;
    }
}
