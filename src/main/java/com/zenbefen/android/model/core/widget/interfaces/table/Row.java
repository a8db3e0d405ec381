/*
 * Keeps one table row as a parcelable value. Its id, name and value have no setters, while the
 * selected flag can be toggled.
 */
package com.zenbefen.android.model.core.widget.interfaces.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Table row: id, name and value as the hardware sends them, and whether it is selected.
 */
public final class Row implements Parcelable {

	/**
	 * These three fields have package access, so classes in the same package can read or change
	 * them without the getters.
	 */
	int id;
	String name;
	String value;
	private boolean selected;

	/**
	 * A new row starts unselected.
	 */
	public Row(int id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	private Row(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.value = in.readString();
		// Any nonzero byte reads as selected, and writeToParcel writes 1 or 0.
		this.selected = in.readByte() != 0;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(value);
		dest.writeByte(selected ? (byte) 1 : (byte) 0);
	}

	public static final Creator<Row> CREATOR = new Creator<Row>() {
		@Override
		public Row createFromParcel(Parcel source) {
			return new Row(source);
		}

		@Override
		public Row[] newArray(int size) {
			return new Row[size];
		}
	};
}
