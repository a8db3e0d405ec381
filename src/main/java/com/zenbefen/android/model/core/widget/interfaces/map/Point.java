/*
 * A single map marker: coordinates, an optional label and color string, and a fixed index that
 * alone defines its identity for equals and hashCode. Points cross component boundaries by Parcel,
 * are deep-copied in bulk by clone, and expose a color int parsed on each call and a JSON object
 * built lazily.
 */
package com.zenbefen.android.model.core.widget.interfaces.map;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.Arrays;

public class Point implements Parcelable {

	public float lat;
	public float lon;
	public String label;
	public String color;

	public final int index;
	private JsonObject data;

	public Point(int index) {
		this.index = index;
	}

	public Point(int index,
				 float lat, float lon,
				 String label,
				 String color) {
		this.index = index;
		this.lat = lat;
		this.lon = lon;
		this.label = label;
		this.color = color;
	}

	/**
	 * Copies every field except data; the copy builds its own JSON object on its first getData
	 * call.
	 */
	public Point(Point point) {
		this.index = point.index;
		this.label = point.label;
		this.lat = point.lat;
		this.lon = point.lon;
		this.color = point.color;
	}

	public static Point[] clone(Point[] points) {
		// Builds a new array of copies made by the copy constructor, so changing a field on a copy
		// leaves the source point alone.
		return Arrays.stream(points).map(Point::new).toArray(Point[]::new);
	}

	public int getColorInt() {
		if (color == null) {
			return 0;
		}

		// Accepts a color with or without a leading "#". For example, "ff0000" becomes "#ff0000"
		// and parses to opaque red, 0xFFFF0000. A null or unparsable color returns 0, which is the
		// same int as fully transparent black.
		if (color.startsWith("#")) {
			try {
				return Color.parseColor(color);
			} catch (IllegalArgumentException e) {
				return 0;
			}
		} else {
			try {
				return Color.parseColor("#" + color);
			} catch (IllegalArgumentException e) {
				return 0;
			}
		}
	}

	public JsonObject getData() {
		// Created once and then cached. Callers get the same mutable object each time, and it
		// holds "id" set to the index.
		if (data == null) {
			data = new JsonObject();
			data.addProperty("id", index);
		}
		return data;
	}

	public boolean isValid() {
		// The bounds are inclusive: latitude 90 and longitude -180 pass, while latitude 90.5
		// fails.
		return !(lat < -90) && !(lat > 90) && !(lon < -180) && !(lon > 180);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Point point = (Point) o;
		return index == point.index;
	}

	@Override
	public int hashCode() {
		return index;
	}

	@Override
	public String toString() {
		return "Point{" +
				"index=" + index +
				", lat=" + lat +
				", lon=" + lon +
				", label='" + label + '\'' +
				", color=" + color +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order must match the Parcel constructor below. The cached data object is not
		// written, so it is rebuilt after unparceling.
		dest.writeInt(this.index);
		dest.writeFloat(this.lat);
		dest.writeFloat(this.lon);
		dest.writeString(this.label);
		dest.writeString(this.color);
	}

	private Point(Parcel in) {
		this.index = in.readInt();
		this.lat = in.readFloat();
		this.lon = in.readFloat();
		this.label = in.readString();
		this.color = in.readString();
	}

	public static final Creator<Point> CREATOR = new Creator<Point>() {
		public Point createFromParcel(Parcel source) {
			return new Point(source);
		}

		public Point[] newArray(int size) {
			return new Point[size];
		}
	};
}
