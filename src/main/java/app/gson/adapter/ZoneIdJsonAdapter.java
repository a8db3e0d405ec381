/*
 * Converts a ZoneId to and from its region or offset id string. Non-primitive input gives null,
 * and a null ZoneId becomes JSON null.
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

public class ZoneIdJsonAdapter implements JsonSerializer<ZoneId>, JsonDeserializer<ZoneId> {

    @Override
    public ZoneId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonPrimitive()) {
            // ZoneId.of throws DateTimeException for an id it cannot resolve or parse, so bad text
            // fails instead of giving null.
            return ZoneId.of(json.getAsString());
        }
        return null;
    }

    @Override
    public JsonElement serialize(ZoneId src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // getId returns the text that ZoneId.of accepts, so the value round-trips.
        return new JsonPrimitive(src.getId());
    }

}
