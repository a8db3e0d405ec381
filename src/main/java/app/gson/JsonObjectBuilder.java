/*
 * Wraps one Gson JsonObject; the four typed put overloads do the writing, and every other method,
 * whatever its name, forwards to one of them, so each key gets the same null handling. Nested
 * builders are folded in through their build results, and each call returns this for chaining.
 */
package app.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Builds a server action's JSON body field by field; a null value is written as JSON null.
 */
public class JsonObjectBuilder {

    private final JsonObject object = new JsonObject();

    public JsonObjectBuilder put(String name, String value) {
        // JsonObject.add replaces a member of the same name, so putting a name twice keeps only
        // the last value.
        object.add(name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    public JsonObjectBuilder put(String name, Number value) {
        object.add(name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    public JsonObjectBuilder put(String name, Boolean value) {
        object.add(name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    public JsonObjectBuilder put(String name, JsonElement value) {
        object.add(name, value == null ? JsonNull.INSTANCE : value);
        return this;
    }

    public JsonObjectBuilder put(String name, JsonObjectBuilder value) {
        // The nested builder's live object is stored, so later puts on that builder still change
        // this member; a null builder falls through to the JsonElement overload and becomes JSON
        // null.
        return put(name, value == null ? null : value.build());
    }

    public JsonObjectBuilder put(String name, JsonArrayBuilder value) {
        return put(name, value == null ? null : value.build());
    }

    public JsonObjectBuilder putString(String name, String value) {
        return put(name, value);
    }

    public JsonObjectBuilder putNumber(String name, Number value) {
        return put(name, value);
    }

    /**
     * The int is boxed to Integer and reaches the Number overload; putInt("id", 1) stores the
     * primitive 1.
     */
    public JsonObjectBuilder putInt(String name, int value) {
        return put(name, value);
    }

    public JsonObjectBuilder add(String name, JsonElement value) {
        return put(name, value);
    }

    public JsonObjectBuilder addElement(String name, JsonElement value) {
        return put(name, value);
    }

    public JsonObjectBuilder addArray(String name, JsonArrayBuilder value) {
        return put(name, value);
    }

    public JsonObjectBuilder addString(String name, String value) {
        return put(name, value);
    }

    public JsonObjectBuilder addNumber(String name, Number value) {
        return put(name, value);
    }

    public JsonObjectBuilder addInt(String name, int value) {
        return put(name, value);
    }

    /**
     * Boxed to Boolean, so it reaches the Boolean overload and can never yield JSON null.
     */
    public JsonObjectBuilder addBoolean(String name, boolean value) {
        return put(name, value);
    }

    public JsonObjectBuilder addProperty(String name, String value) {
        return put(name, value);
    }

    public JsonObjectBuilder addProperty(String name, Number value) {
        return put(name, value);
    }

    public JsonObjectBuilder addProperty(String name, Boolean value) {
        return put(name, value);
    }

    /**
     * Returns the live object rather than a copy, so later puts still change it.
     */
    public JsonObject build() {
        return object;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
