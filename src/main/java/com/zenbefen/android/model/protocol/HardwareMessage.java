/*
 * Parses and builds device command bodies whose fields are joined by a NUL separator: a device id,
 * a two-character pin mark (pin type then mode), a pin index and a value. The constructor parses
 * one body and throws on bad shape. The verify methods apply field-shape checks but return false
 * instead of throwing. The create helpers join fields with the same separator, so a built body can
 * be parsed back. Target helpers join and split ids with a dash.
 */
package com.zenbefen.android.model.protocol;

import com.zenbefen.android.model.core.enums.PinType;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class HardwareMessage {

    /**
     * Bodies shorter than this are rejected before splitting, both by the constructor and by both
     * verify methods.
     */
    private static final int MINIMUM_BODY_SIZE = 6;
    /**
     * Mode characters, used as the second character of a pin mark built by createPinMark.
     */
    public static final char READ = 'r';
    public static final char WRITE = 'w';
    public static final char MULTIPLE_SYNC = 'm';
    public static final char UPDATE = 'u';

    /**
     * The NUL character is a single character with no regex meaning, so String.split treats it
     * literally.
     */
    public static final char BODY_SEPARATOR_CHAR = '\0';
    public static final String BODY_SEPARATOR = String.valueOf(BODY_SEPARATOR_CHAR);
    public static final String DEVICE_SEPARATOR = "-";

    public final int deviceId;
    public final PinType pinType;
    public final int pinIndex;
    public final String pinValue;

    public final char mode;

    public HardwareMessage(String body) {
        if (body == null || body.length() < MINIMUM_BODY_SIZE) {
            throw new ParseException("strange body string: " + body);
        }

        // Limit 4 keeps any separators after the third inside pinValue rather than creating more
        // parts.
        String[] parts = body.split(BODY_SEPARATOR, 4);
        if (parts.length <= 3
                || parts[1].length() < 2
                || parts[2].equals("")
                || parts[3].equals("")) {
            throw new ParseException("strange body parts: " + Arrays.toString(parts));
        }

        // The first field is one integer device id here; a non-numeric id throws
        // NumberFormatException, not ParseException.
        deviceId = Integer.parseInt(parts[0]);

        pinType = PinType.getPinTypeBasedOnChar(parts[1].charAt(0));
        mode = parts[1].charAt(1);
        pinIndex = Integer.parseInt(parts[2]);

        if ("null".equals(parts[3])) {
            pinValue = null;
        } else {
            pinValue = parts[3];
        }
    }

    @Override
    public String toString() {
        return "HardwareMessage{"
                + "deviceId="
                + deviceId
                + ", pinType="
                + pinType
                + ", pinIndex="
                + pinIndex
                + ", pinValue='"
                + pinValue
                + '\''
                + ", mode="
                + mode
                + '}';
    }

    private static class ParseException extends RuntimeException {
        private ParseException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Joins each argument's string form with the separator. For example, create(1, "dw", 5, "10")
     * yields a four-field body whose device id is 1, pin index 5 and value "10".
     */
    public static String create(Object... args) {
        return StringUtils.join(args, BODY_SEPARATOR);
    }

    /**
     * This String overload is chosen when every argument is statically a String.
     */
    public static String create(String... args) {
        return StringUtils.join(args, BODY_SEPARATOR);
    }

    /**
     * Joins array elements from start inclusive to end exclusive.
     */
    public static String create(String[] array, int start, int end) {
        return StringUtils.join(array, BODY_SEPARATOR, start, end);
    }

    /**
     * Builds the second body field in the order the constructor reads it: pin type first, then
     * mode.
     */
    public static String createPinMark(char pinType, char mode) {
        return String.format("%c%c", pinType, mode);
    }

    /**
     * Dash-joined ids; for example (7, 3, 12) gives "7-3-12", and getTargetPair splits such a
     * string back into its pieces.
     */
    public static String createTargetPair(int projectId, int deviceId, int widgetId) {
        return projectId + DEVICE_SEPARATOR + deviceId + DEVICE_SEPARATOR + widgetId;
    }

    public static String createTargetPair(int projectId, int deviceId) {
        return projectId + DEVICE_SEPARATOR + deviceId;
    }

    /**
     * Splits on every dash; the pieces stay strings, so callers must parse them.
     */
    public static String[] getTargetPair(String targetId) {
        return targetId.split(DEVICE_SEPARATOR);
    }

    /**
     * Checks the same length and field-shape rules as the constructor without parsing the numeric
     * fields, so a body may pass here and still fail in the constructor.
     */
    public static boolean verify(String body) {
        boolean isValid = false;
        if (body != null && body.length() >= MINIMUM_BODY_SIZE) {
            String[] parts = body.split(HardwareMessage.BODY_SEPARATOR, 4);
            isValid =
                    parts.length > 3
                            && parts[1].length() >= 2
                            && !parts[2].equals("")
                            && !parts[3].equals("");
        }
        return isValid;
    }

    /**
     * A null body yields an empty array. Without a limit, String.split drops trailing empty
     * fields.
     */
    public static String[] split(String body) {
        if (body == null) {
            return new String[0];
        }
        return body.split(HardwareMessage.BODY_SEPARATOR);
    }

    /**
     * True only when splitting with limit count gives exactly count parts, meaning at least
     * count-1 separators. For example, count 3 on a four-field body gives 3 parts and passes.
     */
    public static boolean verify(String body, int count) {
        if (body == null || body.length() < MINIMUM_BODY_SIZE) {
            return false;
        }
        String[] parts = body.split(HardwareMessage.BODY_SEPARATOR, count);
        return parts.length == count;
    }

}
