/*
 * Keeps a WidgetDataStream copy of each given stream, keyed by an int derived from that stream.
 * Each load or removeStale call sets the mode before it computes keys, and resolve and
 * getForWidget then look up with that same mode. In mode 1 a stream with a pin type is keyed by
 * pin type and pin index; in every other case it is keyed by its id. resolve falls back to the
 * stream passed in when nothing is cached for it.
 */
package app.stream.cache;

import android.util.SparseArray;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.widget.OnePinWidget;

import app.util.ArrayHelpers;

public class WidgetStreamMap {

    private final SparseArray<WidgetDataStream> streams = new SparseArray<>();

    // Mode 1 keys streams by pin type and pin index, any other mode by id
    private int mode = 0;

    public void clear() {
        streams.clear();
    }

    private int keyOf(ValueDataStream stream) {
        if (mode == 1) {
            if (stream.getPinType() == null) {
                return stream.getId();
            }
            // For example, pin type ordinal 2 with pin index 7 gives key 20007; keys of different
            // pin types stay apart only while pin indexes lie from 0 to 9999.
            return (10000 * stream.getPinType().ordinal() + stream.getPinIndex());
        }
        return stream.getId();
    }

    private int keyOfWidget(OnePinWidget widget) {
        if (mode == 1) {
            if (widget.getPinType() == null) {
                return widget.getDataStreamId();
            }
            // Must match keyOf, so that a widget finds the stream stored for the same pin type and
            // index.
            return (10000 * widget.getPinType().ordinal() + widget.getPinIndex());
        }
        return widget.getDataStreamId();
    }

    public void loadFromStreams(DataStream[] dataStreams, int mode) {
        this.mode = mode;
        streams.clear();
        for (DataStream dataStream : dataStreams) {
            // Two streams with the same key leave only the later one in the map.
            streams.put(keyOf(dataStream), new WidgetDataStream(dataStream));
        }
    }

    public void loadFromWidgetStreams(WidgetDataStream[] widgetDataStreams, int mode) {
        this.mode = mode;
        streams.clear();
        for (WidgetDataStream widgetDataStream : widgetDataStreams) {
            streams.put(keyOf(widgetDataStream), new WidgetDataStream(widgetDataStream));
        }
    }

    public ValueDataStream resolve(DataStream dataStream) {
        // A stream with no pin type or a negative pin index skips the cache and comes back
        // unchanged.
        if (dataStream.getPinType() == null || dataStream.getPinIndex() <= -1) {
            return dataStream;
        }

        ValueDataStream existingStream = streams.get(keyOf(dataStream));
        return existingStream == null ? dataStream : existingStream;
    }

    public ValueDataStream getForWidget(OnePinWidget widget) {
        // Returns null when no cached stream has the widget's key.
        return streams.get(keyOfWidget(widget));
    }

    public boolean removeStale(DataStream[] widgetDataStreams, int mode) {
        this.mode = mode;

        int size = streams.size();
        // An empty map is filled from the given streams, and true is returned.
        if (size == 0) {
            for (DataStream dataStream : widgetDataStreams) {
                streams.put(keyOf(dataStream), new WidgetDataStream(dataStream));
            }
        } else {
            int[] staleKeys = new int[0];
            for (int i = 0; i < size; i++) {
                WidgetDataStream widgetDataStream = streams.valueAt(i);
                // A cached stream is stale when DataStream.find finds no stream with its pin index
                // and pin type in the new array; keys are collected first so that removals do not
                // shift the indexes this loop walks.
                if (DataStream.find(widgetDataStreams, widgetDataStream.getPinIndex(), widgetDataStream.getPinType()) == null) {
                    staleKeys = ArrayHelpers.append(staleKeys, streams.keyAt(i));
                }
            }

            if (staleKeys.length == 0) {
                // False means nothing was removed and the map is unchanged; this branch adds none
                // of the given streams.
                return false;
            } else {
                for (int i = staleKeys.length - 1; i >= 0; i--) {
                    streams.remove(staleKeys[i]);
                }
            }
        }

        return true;
    }
}
