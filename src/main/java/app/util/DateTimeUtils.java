/*
 * Converts between epoch milliseconds, zoned times and local times, using the device default zone
 * as the local zone and UTC as the stored zone.
 */
package app.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public final class DateTimeUtils {

    public static ZonedDateTime epochMillisToZone(long epochMillis, ZoneId zone) {
        // Going through UTC first does not change the instant; epochMillis 0 with a zone at +02:00
        // gives 1970-01-01T02:00+02:00.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.of("UTC"))
                .withZoneSameInstant(zone);
    }

    public static ZonedDateTime epochMillisToLocalZoned(long epochMillis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.of("UTC"))
                .withZoneSameInstant(ZoneId.systemDefault());
    }

    public static LocalDateTime toLocalDateTime(ZonedDateTime value) {
        return value.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static ZonedDateTime toUtcZonedDateTime(LocalDateTime value) {
        // A local time inside a daylight-saving gap is moved later by the gap's length before the
        // conversion to UTC.
        return value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
    }

}
