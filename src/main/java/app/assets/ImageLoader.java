/*
 * Process-wide singleton that holds two string-keyed lookups, one to strings and one to ints. A
 * null or absent key yields null, the key itself, or 0, depending on the method.
 */
package app.assets;

import android.util.ArrayMap;

public final class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();
	/**
	 * ArrayMap is not synchronized, so reads and writes from different threads need outside
	 * coordination.
	 */
	private final ArrayMap<String, String> values = new ArrayMap<>();
	private final ArrayMap<String, Integer> codes = new ArrayMap<>();

	public static ImageLoader getInstance() {
		return instance;
	}

	public String getValue(String units) {
		if (units == null) {
			return null;
		}

		return values.get(units);
	}

	/**
	 * Example: with no mapping for "kg" this returns "kg". A null key returns null, because
	 * getValue returns null and then units is null.
	 */
	public String getValueOrSelf(String units) {
		String name = getValue(units);
		if (name == null) {
			return units;
		}
		return name;
	}

	/**
	 * A null key, a missing key and a stored 0 all give 0, so a caller cannot tell them apart.
	 */
	public int getCode(String units) {
		if (units == null) {
			return 0;
		}

		Integer value = codes.get(units);
		if (value == null) {
			return 0;
		}

		return value;
	}

}
