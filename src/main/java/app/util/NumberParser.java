/*
 * Parses strings into numbers and returns a default (caller-supplied, -1 or 0) when the input is
 * null or not a valid number. parseFloatStrict is the exception and lets the NumberFormatException
 * through. The double and float parsers strip commas first; the int, long and float-to-int parsers
 * do not.
 */
package app.util;

/**
 * Helper with number parsers.
 */
public final class NumberParser {

    public static int parseIntOrMinusOne(String value) {
        return value == null ? -1 : parseIntOrDefault(value, -1);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            // Commas are removed as grouping separators, so "1,234.5" parses to 1234.5; a comma
            // used as a decimal mark is dropped the same way, so "1,5" gives 15.
            return Double.parseDouble(value.replace(",", ""));
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static float parseFloatOrZero(String value) {
        return parseFloatOrDefault(value, 0f);
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        // Empty text returns the default here without attempting a parse.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }

        try {
            return parseFloatStrict(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static float parseFloatStrict(String value) {
        // Throws NumberFormatException on bad text and NullPointerException on null, so callers
        // must check or catch.
        return Float.parseFloat(value.replace(",", ""));
    }

    public static int parseFloatToIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            // Parses as a float and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3;
            // commas are not removed here, so "1,000" gives the default.
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
