/*
 * Streams a MetaFieldList as a JSON array of MetaField objects. Each element is read and written
 * through a Gson from GsonFactory.createMetaFieldGson. read adds elements in array order, and
 * write walks the list by index, handing each element's tree to GsonFactory.writeElement.
 */
package app.gson.adapter;

import app.gson.GsonFactory;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MetaFieldListAdapter extends TypeAdapter<MetaFieldList> {

    /**
     * Kept for the adapter's lifetime and used in both directions, so elements are parsed and
     * produced with the same configuration.
     */
    private final Gson gson = GsonFactory.createMetaFieldGson();

    public MetaFieldListAdapter() {
    }

    @Override
    public MetaFieldList read(JsonReader reader) throws IOException {
        // A JSON null becomes a null list, while an empty array becomes an empty list.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        MetaFieldList metaFields = new MetaFieldList();

        reader.beginArray();

        // The loop runs until END_ARRAY. Each fromJson call consumes exactly one element, which
        // advances the peeked token.
        JsonToken token = reader.peek();
        while (token != JsonToken.END_ARRAY) {
            MetaField metaField = gson.fromJson(reader, MetaField.class);
            metaFields.add(metaField);
            token = reader.peek();
        }

        reader.endArray();

        return metaFields;
    }

    @Override
    public void write(JsonWriter out, MetaFieldList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginArray();

        int size = value.size();
        for (int i = 0; i < size; i++) {
            MetaField field = value.valueAt(i);

            // Each element is first turned into a JsonElement tree with the same Gson, then
            // written into the array that is already open on out.
            JsonElement element = GsonFactory.toJsonTree(gson, field);
            GsonFactory.writeElement(out, element);
        }

        out.endArray();
    }

}
