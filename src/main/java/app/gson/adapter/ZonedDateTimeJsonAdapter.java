/*
 * Converts a ZonedDateTime to and from a JSON number holding epoch milliseconds, with the value
 * read back in the UTC zone. Zero reads as null, and a null value writes JSON null.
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
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;

public class ZonedDateTimeJsonAdapter implements JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    @Override
    public ZonedDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsLong also reads a numeric string, and throws for a non-primitive element.
        long seconds = json.getAsLong();
        // Zero stands for no value, so the epoch instant itself cannot be represented.
        if (seconds == 0) {
            return null;
        } else {
            // Integer division drops the millisecond part, so 1500 becomes second 1.
            return ZonedDateTime.now(ZoneId.of("UTC")).with(ChronoField.INSTANT_SECONDS, json.getAsLong() / 1000);
        }
    }

    @Override
    public JsonElement serialize(ZonedDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }

        // Seconds are multiplied by 1000, so second 1 becomes 1000, and a stored 1500 comes back
        // as 1000.
        return new JsonPrimitive(src.getLong(ChronoField.INSTANT_SECONDS) * 1000);
    }

}
