/*
 * A named table column that can be passed by Parcel and deep-copied as an array. Equality and
 * hashing use only the name, and the three string constants are the default column names that
 * Table starts with and checks in isChanged.
 */
package com.zenbefen.android.model.core.widget.interfaces.table;

import android.os.Parcel;
import android.os.Parcelable;

public final class Column implements Parcelable {

	String name;

	public Column(String name) {
		this.name = name;
	}

	private Column(Parcel in) {
		this.name = in.readString();
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && Column.class == obj.getClass()) {
			// A column with a null name equals no other object, including another null-named
			// column; only the same instance matches, through the identity check above.
			return name == null ? false : name.equals(((Column) obj).name);
		}

		return false;
	}

	@Override
	public int hashCode() {
		// A null name, which the constructor accepts, hashes to zero.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
	}

	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String ICON = "icon";

	/**
	 * Returns null for a null array. Otherwise it builds a new array of new columns with the same
	 * names, so edits to the copy leave the source alone.
	 */
	public static Column[] clone(Column[] source) {
		if (source == null) {
			return null;
		}

		Column[] target = new Column[source.length];
		int index = 0;
		for (Column column : source) {
			target[index] = new Column(column.name);
			index++;
		}
		return target;
	}

	public static final Creator<Column> CREATOR = new Creator<Column>() {
		public Column createFromParcel(Parcel source) {
			return new Column(source);
		}

		public Column[] newArray(int size) {
			return new Column[size];
		}
	};
}
