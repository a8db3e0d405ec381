/*
 * Formats values for display: an int IPv4 address as dotted text, a phone number through the
 * platform formatter, and a time zone as its localized name with an optional standard-offset
 * prefix. getTimeZoneLabel resolves an ID, or the system default, to a ZoneId and passes it to
 * formatTimeZone. formatTimeZone builds the prefix and takes the name from getZoneDisplayName.
 * isWholeNumber is a separate float check.
 */
package app.util;

import android.telephony.PhoneNumberUtils;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.time.zone.ZoneRules;
import java.util.Locale;

/**
 * Helper with phone/ip/timezone formats.
 */
public final class FormatUtils {

    public static String ipToString(int ip) {
        if (ip == 0) {
            return "";
        } else {
            return String.format(
                    Locale.ENGLISH,
                    "%d.%d.%d.%d",
                    (ip & 0xff),
                    (ip >> 8 & 0xff),
                    (ip >> 16 & 0xff),
                    (ip >> 24 & 0xff));
        }
    }

    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        String phone = PhoneNumberUtils.formatNumber(phoneNumber);
        // When the formatted result has no space, the first hyphen becomes one, so "555-123-4567"
        // turns into "555 123-4567".
        if (!phone.contains(" ")) {
            phone = phone.replaceFirst("-", " ");
        }
        return phone;
    }

    public static String getTimeZoneLabel(String tmz) {
        return getTimeZoneLabel(tmz, true);
    }

    public static String getTimeZoneLabel(String tmz, boolean withOffset) {
        ZoneId zone;
        // A null ID means the device's default zone; an ID that ZoneId.of rejects gives the fixed
        // text "Unknown TimeZone" instead of an exception.
        if (tmz == null) {
            zone = ZoneId.systemDefault();
        } else {
            try {
                zone =  ZoneId.of(tmz);
            } catch (DateTimeException e) {
                return "Unknown TimeZone";
            }
        }
        return formatTimeZone(zone, withOffset);
    }

    public static String formatTimeZone(ZoneId zoneId, boolean withOffset) {
        String name = getZoneDisplayName(zoneId);

        if (withOffset) {
            ZoneRules rules = zoneId.getRules();
            // Uses the standard offset at the current instant, so daylight saving shifts are not
            // shown; +05:30 gives 330 minutes, hours 5 and minutes 30, which yields "(GMT+05:30)
            // name".
            ZoneOffset standardOffset = rules.getStandardOffset(Instant.now());
            long totalMinutes = standardOffset.getTotalSeconds() / 60;
            long hours = totalMinutes / 60;
            long minutes = totalMinutes % 60;

            String localOffset = String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);

            // Negative offsets already carry a minus sign from the formatted numbers, so only
            // non-negative ones get an explicit plus.
            if (hours < 0 || minutes < 0) {
                return String.format(Locale.ENGLISH, "(GMT%s) %s", localOffset, name);
            } else {
                return String.format(Locale.ENGLISH, "(GMT+%s) %s", localOffset, name);
            }
        }

        return name;
    }

    public static String getZoneDisplayName(ZoneId zoneId) {
        // The name is localized with the app locale from AppLocaleProvider; underscores become
        // spaces and each slash gets a space on both sides.
        return zoneId.getDisplayName(TextStyle.FULL, AppLocaleProvider.INSTANCE.getAppLocale())
                .replace('_', ' ').replace("/", " / ");
    }

    public static boolean isWholeNumber(float value) {
        // The int cast truncates toward zero, so 3.0f gives true and 3.5f gives false; NaN gives
        // false.
        return Float.compare(value, (int) value) == 0;
    }

}
