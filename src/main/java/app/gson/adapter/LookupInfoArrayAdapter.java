/*
 * Streams a LookupInfoArray as a JSON object that maps integer keys, written as text, to
 * LookupInfoDTO objects. Both directions use one Gson from GsonFactory. read consumes the object
 * member by member, and write emits members in the container's index order.
 */
package app.gson.adapter;

import app.gson.GsonFactory;
import app.util.NumberParser;
import com.zenbefen.android.model.core.automation.LookupInfoArray;
import com.zenbefen.android.model.core.automation.LookupInfoDTO;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LookupInfoArrayAdapter extends TypeAdapter<LookupInfoArray> {

    /**
     * Created with true and used both for parsing DTO bodies in read and for building their trees
     * in write.
     */
    private final Gson gson = GsonFactory.createGson(true);

    public LookupInfoArrayAdapter() {
    }

    @Override
    public LookupInfoArray read(JsonReader reader) throws IOException {
        // A JSON null is consumed and the field becomes null, which matches write's nullValue for
        // a null container.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        LookupInfoArray lookupInfoList = new LookupInfoArray();

        reader.beginObject();
        while (reader.hasNext()) {
            String id = reader.nextName();
            // Each fromJson call consumes one member value, so the next hasNext check sees either
            // the next name or the object end.
            LookupInfoDTO lookupInfo = gson.fromJson(reader, LookupInfoDTO.class);
            // Names that are not integers all collapse onto the fallback key -1.
            lookupInfoList.put(NumberParser.parseIntOrDefault(id, -1), lookupInfo);
        }
        reader.endObject();

        return lookupInfoList;
    }

    @Override
    public void write(JsonWriter out, LookupInfoArray value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        int size = value.size();
        for (int i = 0; i < size; i++) {
            LookupInfoDTO lookupInfo = value.valueAt(i);

            JsonElement element = GsonFactory.toJsonTree(gson, lookupInfo);
            // Keys are written with String.valueOf, for example 4 becomes "4", which is the form
            // read parses back; the element's text is embedded as raw JSON.
            out.name(String.valueOf(value.keyAt(i))).jsonValue(element.toString());
        }

        out.endObject();
    }

}
