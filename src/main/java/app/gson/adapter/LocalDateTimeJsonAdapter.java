/*
 * Writes LocalDateTime as ISO local date-time text. On reading it accepts either text or a number.
 * Text is tried first without an offset and then with an optional offset or zone. A number is
 * taken as epoch milliseconds and converted using the device's default zone.
 */
package app.gson.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public class LocalDateTimeJsonAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // JSON null, arrays and objects all give null rather than an exception.
        if (json == JsonNull.INSTANCE || json.isJsonArray() || json.isJsonObject()) {
            return null;
        }

        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isString()) {
            TemporalAccessor temporalAccessor = null;
            // Text that carries an offset or zone suffix fails this strict local parser and leaves
            // temporalAccessor null, so the second parser below is tried.
            try {
                //parse as local datetime
                temporalAccessor = DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(json.getAsString());
            } catch (Exception e) {
                //ignore - falls back to ISO_DATE_TIME below
            }

            try {
                if (temporalAccessor == null) {
                    // ISO_DATE_TIME accepts an optional offset and zone. LocalDateTime.from then
                    // keeps the wall-clock fields as written and drops the offset, with no shift
                    // to the local zone.
                    temporalAccessor = DateTimeFormatter.ISO_DATE_TIME.parse(json.getAsString());
                }
            } catch (Exception e) {
                // Text that neither parser accepts gives null instead of propagating the parse
                // error.
                return null;
            }
            return LocalDateTime.from(temporalAccessor);
        } else {
            // Although the variable is named seconds, the number goes to ofEpochMilli, so 1000
            // means one second after the epoch; the result also depends on the device's zone.
            long seconds = primitive.getAsLong();
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(seconds), ZoneId.systemDefault());
        }
    }

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }

        // The output has no offset, so the first parser in deserialize reads it back unchanged.
        return new JsonPrimitive(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(src));
    }

}
