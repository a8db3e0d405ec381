/*
 * Converts a Color to and from a bare JSON number, passing the int through Color's static helpers:
 * serializeColor on the way out and deserializeColor on the way in. Input that is not a numeric
 * primitive gives a default-constructed Color rather than an error.
 */
package app.gson.adapter;

import com.zenbefen.android.model.additional.Color;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ColorJsonAdapter implements JsonSerializer<Color>, JsonDeserializer<Color> {

    @Override
    public Color deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Strings, booleans, objects and arrays all skip this branch and reach the no-argument
        // Color at the end.
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                int intColor = primitive.getAsInt();
                int internalColor = Color.deserializeColor(intColor);
                return new Color(internalColor);
            }
        }
        return new Color();
    }

    @Override
    public JsonElement serialize(Color src, Type typeOfSrc, JsonSerializationContext context) {
        // serialize does not check for null, so src must be non-null here.
        int intColor = src.getInt();
        int deserialized = Color.serializeColor(intColor);
        return new JsonPrimitive(deserialized);
    }
}
