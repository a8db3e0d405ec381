/*
 * Maps integer progress values to floats per channel, each channel owning a mapper and a min..max
 * range read from its stream's value type. configure reads that range and, when the span is at
 * most 1000, precomputes every progress value in the given progress range into a SparseArray.
 * getValue then reads that cache, or applies the mapper directly when there is none. setMapper
 * must precede configure for the cache to use the mapper.
 */
package app.dashboard.widget;

import android.util.SparseArray;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;

/**
 * Utility class holding scale maps per channel.
 */
class ScaleTable {

    /**
     * Receives the progress plus the channel's stream min and max; an implementation must handle
     * min greater than max itself.
     */
    interface Mapper {
        float map(int progress, float min, float max);
    }

    private static final class ScaleChannel {
        private SparseArray<Float> cache;
        private Mapper mapper;

        private float min;
        private float max;

        void setMapper(Mapper mapper) {
            this.mapper = mapper;
        }

        static float read(ScaleChannel channel, int progress) {
            return channel.compute(progress);
        }

        static void init(ScaleChannel channel, ValueDataStream stream, int minProgress, int maxProgress) {
            channel.rebuild(stream, minProgress, maxProgress);
        }

        private float compute(int progress) {
            if (cache == null) {
                return mapper == null ? progress : mapper.map(progress, min, max);
            }
            // A progress value outside the configured progress range reads back as min, not as a
            // mapped value.
            return cache.get(progress, min);
        }

        private void rebuild(ValueDataStream stream, int minProgress, int maxProgress) {
            // Reset on every rebuild so a stream of unknown type, or no stream, gets 0..255
            // instead of the previous range.
            min = 0;
            max = 255;

            if (stream != null) {
                BaseValueType valueType = stream.getValueType();

                //get min and max values of the stream
                if (valueType instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueType;
                    min = intValueType.getMin();
                    max = intValueType.getMax();
                } else if (valueType instanceof DoubleValueType) {
                    DoubleValueType doubleValueType = (DoubleValueType) valueType;
                    min = (float) doubleValueType.getMin();
                    max = (float) doubleValueType.getMax();
                }
            }

            //don't use caching when range (max-min) is too large
            if ((max - min) > 1000) {
                cache = null;
                return;
            }

            if (cache == null) {
                cache = new SparseArray<>();
            } else {
                cache.clear();
            }

            for (int progress = minProgress; progress <= maxProgress; progress++) {
                float value;
                if (mapper == null) {
                    value = progress;
                } else {
                    value = mapper.map(progress, min, max);
                }

                cache.put(progress, value);
            }
        }
    }

    private final ScaleChannel[] scales;

    public ScaleTable(int length) {
        scales = new ScaleChannel[length];
        for (int i = 0; i < length; i++) {
            scales[i] = new ScaleChannel();
        }
    }

    protected float getValue(int id, int progress) {
        return ScaleChannel.read(scales[id], progress);
    }

    protected void setMapper(int id, Mapper mapper) {
        scales[id].setMapper(mapper);
    }

    protected void configure(int id, ValueDataStream stream, int minProgress, int maxProgress) {
        ScaleChannel.init(scales[id], stream, minProgress, maxProgress);
    }
}
