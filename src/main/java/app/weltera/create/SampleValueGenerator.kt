/*
 * Builds a display string to preview a data stream's value. Enum streams yield a randomly chosen
 * mapping value. Other streams yield a random number inside the widget range, formatted with the
 * stream's decimal format, or a random filler word for string types. The chosen value is
 * remembered together with the stream id, so repeated calls for the same stream return the same
 * sample until force is passed or a different stream is asked for.
 */
package app.weltera.create

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import kotlin.random.Random

class SampleValueGenerator {

    companion object {
        private val WORDS = arrayOf(
            "Lorem",
            "ipsum",
            "dolor",
            "sit",
            "amet",
            "consectetur",
            "adipiscing",
            "elit",
            "sed",
            "do",
            "eiusmod",
            "tempor",
            "incididunt",
            "ut",
            "labore",
            "et",
            "dolore",
            "magna",
            "aliqua"
        )
    }

    /**
     * Seeded from the clock on first use, so sample sequences differ between runs.
     */
    private val random: Random by lazy { Random(System.currentTimeMillis()) }

    private var lastValue: String? = null
    /**
     * Starts at 0, so a first call for a stream whose id is 0 with force false returns the
     * still-null lastValue without generating anything.
     */
    private var lastStreamId = 0

    // Returns a cached sample for the same stream unless force is set.
    fun getSampleValue(stream: DataStream?, force: Boolean): String? {
        if (stream == null) return null

        // Cache hit: the same stream id with force false skips generation, keeping the preview
        // stable across redraws.
        if (lastStreamId == stream.id && !force) {
            return lastValue
        }
        // The id is recorded before the result is computed, so the cache entry is keyed to this
        // stream even if the result ends up null.
        lastStreamId = stream.id

        var result: String? = null

        if (stream is EnumDataStream) {
            val mappings = stream.mappings
            // With no mappings there is nothing to pick, so the stream's fallbackValue is used as
            // is.
            if (mappings.isEmpty()) {
                result = stream.fallbackValue
            } else {
                // The upper bound is exclusive, so the index always falls in 0 until
                // mappings.size.
                val randomIndex = random.nextInt(0, mappings.size)
                result = mappings[randomIndex].value
            }
        } else {
            // Equal bounds would leave nextDouble an empty range, which throws, so the single
            // possible value is formatted directly.
            if (stream.widgetMin == stream.widgetMax) {
                result = stream.decimalFormat.format(stream.widgetMin)
            } else {
                val valueType = stream.valueType
                if (valueType is IntValueType) {
                    // minOf and maxOf order the bounds, so a reversed range such as min 10 and max
                    // 0 still samples from 0 up to but excluding 10; the decimal format then
                    // shapes the result, for example into a whole number.
                    val value: Double = random.nextDouble(minOf(stream.widgetMin, stream.widgetMax).toDouble(), maxOf(stream.widgetMin, stream.widgetMax).toDouble())
                    result = stream.decimalFormat.format(value)
                } else if (valueType is DoubleValueType) {
                    val double: Double = random.nextDouble(minOf(stream.widgetMin, stream.widgetMax).toDouble(), maxOf(stream.widgetMin, stream.widgetMax).toDouble())
                    result = stream.decimalFormat.format(double)
                } else if (valueType is StringValueType) {
                    // Value types other than int, double and string leave result null, and that
                    // null is cached.
                    result = WORDS[random.nextInt(0, WORDS.size)]
                }
            }
        }

        lastValue = result
        return result
    }
}
