/*
 * Streams a WidgetList as a JSON array of Widget objects, using a Gson that
 * GsonFactory.createWidgetGson builds with this adapter instance passed in. read collects widgets
 * in array order until END_ARRAY, and write walks the list by index and hands each widget's tree
 * to GsonFactory.writeElement.
 */
package app.gson.adapter;

import app.gson.GsonFactory;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.widget.Widget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class WidgetListAdapter extends TypeAdapter<WidgetList> {

    /**
     * This field initializer runs before the constructor body and receives the adapter itself, so
     * the factory sees an instance whose gson field is not yet assigned.
     */
    private final Gson gson = GsonFactory.createWidgetGson(this);

    public WidgetListAdapter() {
    }

    @Override
    public WidgetList read(JsonReader reader) throws IOException {
        // A JSON null is consumed and gives a null list; an empty array gives an empty list.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        WidgetList widgets = new WidgetList();

        reader.beginArray();

        JsonToken token = reader.peek();
        // Each fromJson call consumes one whole widget object, which moves the peeked token on to
        // the next element or END_ARRAY.
        while (token != JsonToken.END_ARRAY) {
            Widget widget = gson.fromJson(reader, Widget.class);
            widgets.add(widget);
            token = reader.peek();
        }

        reader.endArray();

        return widgets;
    }

    @Override
    public void write(JsonWriter out, WidgetList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginArray();

        int size = value.size();
        for (int i = 0; i < size; i++) {
            Widget widget = value.valueAt(i);

            // Each widget is converted to a tree with the same Gson that read uses, then written
            // into the open array.
            JsonElement element = GsonFactory.toJsonTree(gson, widget);
            GsonFactory.writeElement(out, element);
        }

        out.endArray();
    }

}
