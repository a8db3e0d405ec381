/*
 * Parses a NUL-separated group command body into target ids, a pin type, a mode, a pin index and a
 * value, and throws an unchecked exception on malformed input. The body has up to four fields. The
 * first is a dash-joined triple of three integers, the second a pin mark of at least two
 * characters, the third the pin index, and the last the value.
 */
package com.zenbefen.android.model.protocol;

import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.PinType;

import java.util.Arrays;

public class GroupMessage {

    /**
     * Strings shorter than this are rejected before any splitting.
     */
    private static final int MINIMUM_BODY_SIZE = 13;

    public final int projectId;
    public final int widgetId;
    public final int groupId;
    public final PinType pinType;
    public final int pinIndex;
    public final String pinValue;

    public final char mode;

    public GroupMessage(String body) {
        if (body == null || body.length() < MINIMUM_BODY_SIZE) {
            throw new ParseException("strange body string: " + body);
        }

        // Limit 4 leaves any later separators inside parts[3], so the value field may itself
        // contain the separator character.
        String[] parts = body.split(HardwareMessage.BODY_SEPARATOR, 4);
        if (parts.length <= 3
                || parts[1].length() < 2
                || TextUtils.isEmpty(parts[2])
                || TextUtils.isEmpty(parts[3])) {
            throw new ParseException("strange body parts: " + Arrays.toString(parts));
        }

        // The target must split into exactly three pieces. A non-numeric piece makes
        // Integer.parseInt below throw NumberFormatException, which is not wrapped in
        // ParseException.
        String[] target = parts[0].split("-");
        if (target.length != 3) {
            throw new ParseException("strange body first part: " + parts[0]);
        }

        projectId = Integer.parseInt(target[0]);
        widgetId = Integer.parseInt(target[1]);
        groupId = Integer.parseInt(target[2]);

        // The first pin-mark character selects the pin type and the second becomes the mode; any
        // characters after the second are ignored.
        pinType = PinType.getPinTypeBasedOnChar(parts[1].charAt(0));
        mode = parts[1].charAt(1);
        pinIndex = Integer.parseInt(parts[2]);

        // The literal text "null" becomes a Java null value rather than a four-letter string.
        if ("null".equals(parts[3])) {
            pinValue = null;
        } else {
            pinValue = parts[3];
        }
    }

    @Override
    public String toString() {
        return "HardwareMessage{"
                + "projectId="
                + projectId
                + ", widgetId="
                + widgetId
                + ", deviceId="
                + groupId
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

    /**
     * Private, so code outside this class can only catch it as a RuntimeException.
     */
    private static class ParseException extends RuntimeException {
        private ParseException(String detailMessage) {
            super(detailMessage);
        }
    }
}
