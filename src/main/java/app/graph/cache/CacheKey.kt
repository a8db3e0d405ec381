/*
 * Identifies one set of cached graph values by data stream id, graph period and optional
 * aggregation function, with value-based equality so it can serve as a map key. The two companion
 * factories build the same key from either a simple graph or a super-graph stream, so both reach
 * one entry when the three values match.
 */
package app.graph.cache

import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph

internal class CacheKey(private val dataStreamId: Int, private val graphPeriod: GraphPeriod, private val aggregationFunction: AggregationFunction?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        if (dataStreamId != other.dataStreamId) return false
        if (graphPeriod != other.graphPeriod) return false
        if (aggregationFunction != other.aggregationFunction) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order equals checks them; a null aggregation function
        // contributes 0 to the hash.
        var result = dataStreamId
        result = 31 * result + graphPeriod.hashCode()
        result = 31 * result + (aggregationFunction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValuesKey(dataStreamId=$dataStreamId, graphPeriod=$graphPeriod, aggregationFunction=$aggregationFunction)"
    }

    companion object {

        fun fromSimpleGraph(simpleGraph: SimpleGraph): CacheKey {
            return CacheKey(simpleGraph.dataStreamId, simpleGraph.period, simpleGraph.aggregation)
        }

        fun fromGraphDataStream(graphDataStream: GraphDataStream, superGraph: SuperGraph): CacheKey {
            // The period comes from the enclosing super graph, not from the stream, so every
            // stream of one super graph shares that period in its key.
            return CacheKey(graphDataStream.dataStream.id, superGraph.period, graphDataStream.function)
        }
    }

}
