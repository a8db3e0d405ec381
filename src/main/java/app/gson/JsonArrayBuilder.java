/*
 * Wraps one Gson JsonArray: each add overload appends in call order and returns this so calls
 * chain, and addString and addInt only forward to add.
 */
package app.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Builds a JSON array for a server action's body.
 */
public class JsonArrayBuilder {

    private final JsonArray array = new JsonArray();

    public JsonArrayBuilder add(String value) {
        array.add(value);
        return this;
    }

    public JsonArrayBuilder add(Number value) {
        array.add(value);
        return this;
    }

    public JsonArrayBuilder add(Boolean value) {
        array.add(value);
        return this;
    }

    public JsonArrayBuilder add(JsonElement value) {
        array.add(value);
        return this;
    }

    public JsonArrayBuilder addString(String value) {
        return add(value);
    }

    /**
     * The int is boxed to Integer, which selects the Number overload.
     */
    public JsonArrayBuilder addInt(int value) {
        return add(value);
    }

    /**
     * Returns the live array, not a copy, so adds made after build still show in it.
     */
    public JsonArray build() {
        return array;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
