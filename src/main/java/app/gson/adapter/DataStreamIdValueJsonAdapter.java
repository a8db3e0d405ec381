/*
 * Maps DataStreamIdValue to an object with a required integer "dataStreamId" and an optional
 * "value". On reading, the JSON kind of "value" picks the constructor: absent, boolean, whole
 * number, fractional number or string. On writing, the boxed Java type of the value picks the JSON
 * type, with toString text as the fallback.
 */
package app.gson.adapter;

import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DataStreamIdValueJsonAdapter implements JsonSerializer<DataStreamIdValue>, JsonDeserializer<DataStreamIdValue> {

    @Override
    public DataStreamIdValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // "dataStreamId" must be present: when it is absent, getAsJsonPrimitive returns null and
        // getAsInt throws NullPointerException.
        int dataStreamId = jsonObject.getAsJsonPrimitive("dataStreamId").getAsInt();

        JsonPrimitive valuePrimitive = jsonObject.getAsJsonPrimitive("value");
        // A missing "value" member gives the id-only form, which matches what serialize writes
        // when the value is null.
        if (valuePrimitive == null) {
            return new DataStreamIdValue(dataStreamId);
        } else if (valuePrimitive.isBoolean()) {
            return new DataStreamIdValue(dataStreamId, valuePrimitive.getAsBoolean());
        } else if (valuePrimitive.isNumber()) {
            int valueInt = valuePrimitive.getAsInt();
            double valueDouble = valuePrimitive.getAsDouble();
            // The int and double readings are compared to tell whole from fractional numbers. For
            // 5 they are 5 and 5.0, which are equal, so the int constructor is used. For 2.5 they
            // are 2 and 2.5, so the double constructor is used.
            if (valueInt == valueDouble) {
                return new DataStreamIdValue(dataStreamId, valueInt);
            } else {
                return new DataStreamIdValue(dataStreamId, valueDouble);
            }
        } else {
            // Only string primitives remain at this point, and they are kept as text.
            return new DataStreamIdValue(dataStreamId, valuePrimitive.getAsString());
        }
    }

    @Override
    public JsonElement serialize(DataStreamIdValue src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("dataStreamId", src.getDataStreamId());
        Serializable value = src.getValue();
        // A null value leaves out the "value" member entirely.
        if (value != null) {
            // Short, Integer, Float, Double and Boolean become JSON numbers or booleans. Any other
            // Serializable becomes its toString text, so a Long 7 is written as "7" and reads back
            // as a string.
            if (value instanceof Short) {
                jsonObject.addProperty("value", (Short) value);
            } else if (value instanceof Integer) {
                jsonObject.addProperty("value", (Integer) value);
            } else if (value instanceof Float) {
                jsonObject.addProperty("value", (Float) value);
            } else if (value instanceof Double) {
                jsonObject.addProperty("value", (Double) value);
            } else if (value instanceof Boolean) {
                jsonObject.addProperty("value", (Boolean) value);
            } else {
                jsonObject.addProperty("value", value.toString());
            }
        }

        return jsonObject;
    }

}
