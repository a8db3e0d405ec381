/*
 * Serializes an Android SparseArray as a JSON array of one-member objects, for example
 * [{"3":…},{"7":…}], where each name is an int key as text and each value is of valueClass. Values
 * pass through the held Gson in both directions, so only adapters registered on that Gson apply to
 * them.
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

public class SparseArrayClassAdapter<T> extends TypeAdapter<SparseArray<T>> {

	private final Gson gson;
	private final Class<T> valueClass;
	
	public SparseArrayClassAdapter(Class<T> valueClass) {
		// With this constructor values use a plain new Gson with default settings, so no custom
		// adapters apply.
		this(new Gson(), valueClass);
	}

	public SparseArrayClassAdapter(Gson gson, Class<T> valueClass) {
		this.gson = gson;
		this.valueClass = valueClass;
	}

    @Override
    public SparseArray<T> read(JsonReader reader) throws IOException {
    	JsonToken token = reader.peek();
    	if (token == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else if (token == JsonToken.BEGIN_ARRAY) {
    		SparseArray<T> array = new SparseArray<>();
    		reader.beginArray();
    		
    		token = reader.peek();
    		// The loop continues only while the next token opens an object, and normally stops at
    		// END_ARRAY.
    		while (token == JsonToken.BEGIN_OBJECT) {
    			reader.beginObject();
    			// Only the first member of each object is read; endObject below throws
    			// IllegalStateException if the object has a second member.
    			String id = reader.nextName();
                T value = gson.fromJson(reader, valueClass);
                int intId = NumberParser.parseIntOrDefault(id, -1);
                // The value has already been consumed, so a non-numeric id, or a literal -1, drops
                // the entry without throwing off the reader.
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
		for (int i = 0; i < size; i++) {
			// gson.toJson produces the value's text, which jsonValue embeds as raw JSON inside the
			// one-member object.
			writer.beginObject()
				.name(String.valueOf(array.keyAt(i)))
				.jsonValue(gson.toJson(array.valueAt(i), valueClass))
			.endObject();
		}
		writer.endArray();
    }
    
}
