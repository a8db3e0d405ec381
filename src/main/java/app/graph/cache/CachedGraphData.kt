/*
 * Holds graph values together with their y range and start and end timestamps, in a form that can
 * be kept in a cache and compared and hashed by content.
 */
package app.graph.cache

import com.zenbefen.android.model.core.widget.displays.supergraph.Value

/**
 * Minimal cacheable version of values.
 */
internal class CachedGraphData(
    internal val values: ArrayList<Value>,
    internal val minY: Float,
    internal val maxY: Float,
    internal val startTs: Long,
    internal val endTs: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedGraphData) return false

        if (values != other.values) return false
        // Floats are compared with compareTo rather than ==, so NaN matches NaN and 0.0 differs
        // from -0.0, in line with Float.hashCode below.
        if (minY.compareTo(other.minY) != 0) return false
        if (maxY.compareTo(other.maxY) != 0) return false
        if (startTs != other.startTs) return false
        if (endTs != other.endTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = values.hashCode()
        result = 31 * result + minY.hashCode()
        result = 31 * result + maxY.hashCode()
        result = 31 * result + startTs.hashCode()
        result = 31 * result + endTs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValuesCache(values=$values, minY=$minY, maxY=$maxY, startTs=$startTs, endTs=$endTs)"
    }

}
