/*
 * Streams a DataStreamForAutomationArray as a JSON object whose member names are the integer keys
 * written as text and whose values are DTO objects. read walks the object one name at a time and
 * hands each value to a separate Gson. write walks the container by index with keyAt and valueAt,
 * so members come out in the container's index order.
 */
package app.gson.adapter;

import app.gson.GsonFactory;
import app.util.NumberParser;
import com.zenbefen.android.model.core.automation.DataStreamForAutomationArray;
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DataStreamForAutomationArrayAdapter extends TypeAdapter<DataStreamForAutomationArray> {

    /**
     * Built by GsonFactory with false, and shared by read and write so DTO bodies are parsed and
     * produced with the same settings.
     */
    private final Gson gson = GsonFactory.createGson(false);

    public DataStreamForAutomationArrayAdapter() {
    }

    @Override
    public DataStreamForAutomationArray read(JsonReader reader) throws IOException {
        // A JSON null is consumed, leaving the reader past it, and the whole field becomes null
        // instead of an empty container.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        DataStreamForAutomationArray dataStreams = new DataStreamForAutomationArray();

        reader.beginObject();
        while (reader.hasNext()) {
            String dataStreamId = reader.nextName();
            // fromJson reads exactly the one value after the name, leaving the reader at the next
            // name or at the end of the object.
            DataStreamForAutomationDTO dataStreamDTO = gson.fromJson(reader, DataStreamForAutomationDTO.class);
            // A name that does not parse as an int falls back to key -1, so every such name lands
            // on that one key.
            dataStreams.put(NumberParser.parseIntOrDefault(dataStreamId, -1), dataStreamDTO);
        }
        reader.endObject();

        return dataStreams;
    }

    @Override
    public void write(JsonWriter out, DataStreamForAutomationArray value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        int size = value.size();
        for (int i = 0; i < size; i++) {
            DataStreamForAutomationDTO dataStream = value.valueAt(i);

            JsonElement element = GsonFactory.toJsonTree(gson, dataStream);
            // jsonValue writes the element's text as raw JSON. The key goes through
            // String.valueOf, so key 12 becomes the name "12", which read parses back to 12.
            out.name(String.valueOf(value.keyAt(i))).jsonValue(element.toString());
        }

        out.endObject();
    }

}
