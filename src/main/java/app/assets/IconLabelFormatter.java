/*
 * Turns a label that starts with "e" into the single char whose hexadecimal code it spells, and
 * returns any other label unchanged.
 */
package app.assets;

import android.text.TextUtils;

public final class IconLabelFormatter {

	/**
	 * Example: "e900" parses as 59648 and is cast to char U+E900. A label such as "eg" throws
	 * NumberFormatException. Null or empty input gives "".
	 */
	public static String decodeIfEncoded(String label) {
		if (!TextUtils.isEmpty(label)) {
			if (label.startsWith("e")) {
				return String.valueOf((char) Long.parseLong(label, 16));
			}
			return label;
		}
		return "";
	}

	/**
	 * Works the same way, except that null or empty input returns defaultLabel.
	 */
	public static String decodeIfEncodedOrDefault(String label, String defaultLabel) {
		if (!TextUtils.isEmpty(label)) {
			if (label.startsWith("e")) {
				return String.valueOf((char) Long.parseLong(label, 16));
			}
			return label;
		}
		return defaultLabel;
	}
}
