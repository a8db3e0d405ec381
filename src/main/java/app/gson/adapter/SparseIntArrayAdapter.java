/*
 * Serializes an Android SparseIntArray as a JSON array of one-member objects that map a key's text
 * to an int, for example [{"1":5},{"4":0}]. read rebuilds the array from that shape, and write
 * produces it in index order.
 */
package app.gson.adapter;

import android.util.SparseIntArray;

import app.util.NumberParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SparseIntArrayAdapter extends TypeAdapter<SparseIntArray> {

    public SparseIntArrayAdapter() {
    }

    @Override
    public SparseIntArray read(JsonReader reader) throws IOException {
        // Null gives null; any token other than null or an array start is left unread and gives
        // null too.
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else if (token == JsonToken.BEGIN_ARRAY) {
            SparseIntArray array = new SparseIntArray();
            reader.beginArray();

            token = reader.peek();
            // Parsing stops at the first token that is not an object start, normally the closing
            // bracket.
            while (token == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                String id = reader.nextName();
                // nextInt also accepts a quoted "5", but throws NumberFormatException on a
                // non-integral number such as 2.5.
                int value = reader.nextInt();
                int intId = NumberParser.parseIntOrDefault(id, -1);
                // Ids that fail to parse fall back to -1 and are skipped, so a real key -1 is lost
                // on read.
                if (intId != -1) {
                    array.put(intId, value);
                }
                // Objects with a second member make endObject throw, because exactly one
                // name-value pair is expected.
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
    public void write(JsonWriter writer, SparseIntArray array) throws IOException {
        if (array == null) {
            writer.nullValue();
            return;
        }

        writer.beginArray();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            writer.beginObject()
                    .name(String.valueOf(array.keyAt(i)))
                    .value(array.valueAt(i))
                    .endObject();
        }
        writer.endArray();
    }

}
