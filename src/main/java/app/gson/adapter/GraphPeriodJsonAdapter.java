/*
 * Writes a GraphPeriod as its tag string and reads it back by scanning every enum constant for an
 * equal tag. Unknown tags and non-primitive input both give DAY, never null.
 */
package app.gson.adapter;

import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GraphPeriodJsonAdapter implements JsonSerializer<GraphPeriod>, JsonDeserializer<GraphPeriod> {

    @Override
    public GraphPeriod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonPrimitive()) {
            // getAsString also accepts numbers and booleans, so the number 7 matches only a tag
            // spelled "7".
            String graphPeriodTag = json.getAsString();
            for (GraphPeriod period : GraphPeriod.values()) {
                // The tag match uses equals, so it is case-sensitive.
                if (graphPeriodTag.equals(period.tag)) {
                    return period;
                }
            }
        }
        return GraphPeriod.DAY;
    }

    @Override
    public JsonElement serialize(GraphPeriod src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.tag);
    }
}
