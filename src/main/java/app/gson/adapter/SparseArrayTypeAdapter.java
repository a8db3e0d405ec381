/*
 * Serializes an Android SparseArray as a JSON array of one-member objects such as [{"2":…}], with
 * values converted through a caller-supplied Gson and a full reflective Type. Because it takes a
 * Type instead of a Class, element types with generic arguments, such as a list of strings, keep
 * those arguments in both read and write.
 */
package app.gson.adapter;

import android.util.SparseArray;

import app.util.NumberParser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {

    private final Gson gson;
    /**
     * The Type is used in both fromJson and toJson, so it must describe T exactly for the round
     * trip to hold.
     */
    private final Type valueType;

    public SparseArrayTypeAdapter(Gson gson, Type valueType) {
        this.gson = gson;
        this.valueType = valueType;
    }

    @Override
    public SparseArray<T> read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        // A JSON null is consumed and gives null, matching the nullValue that write emits for a
        // null array.
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else if (token == JsonToken.BEGIN_ARRAY) {
            SparseArray<T> array = new SparseArray<>();
            reader.beginArray();

            token = reader.peek();
            while (token == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                // Each object must hold exactly one member, because endObject below requires the
                // object to end right after that member's value.
                String id = reader.nextName();
                T value = gson.fromJson(reader, valueType);
                int intId = NumberParser.parseIntOrDefault(id, -1);
                // An id that does not parse falls back to -1 and its entry is skipped. The same
                // happens to a genuine key -1, so that key does not survive a round trip.
                if (intId != -1) {
                    array.put(intId, value);
                }
                reader.endObject();

                token = reader.peek();
            }
            reader.endArray();
            return array;
        } else {
            //do nothing - not our structure
            return null;
        }
    }

    @Override
    public void write(JsonWriter writer, SparseArray<T> array) throws IOException {
        if (array == null) {
            writer.nullValue();
            return;
        }

        writer.beginArray();
        int size = array.size();
        // Keys are written in the SparseArray's index order as text, for example 9 becomes "9",
        // and each value's JSON text is embedded as raw JSON.
        for (int i = 0; i < size; i++) {
            writer.beginObject()
                    .name(String.valueOf(array.keyAt(i)))
                    .jsonValue(gson.toJson(array.valueAt(i), valueType))
                    .endObject();
        }
        writer.endArray();
    }

}
