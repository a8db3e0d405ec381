package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

/**
 * Closed set of picker outcomes; Cleared and Selected carry the tag read from the reply.
 */
sealed class DataStreamSelectResult {

    object Canceled : DataStreamSelectResult()

    data class Cleared(val tag: Int) : DataStreamSelectResult()

    data class Selected(val tag: Int, val productId: Int, val dataStream: DataStream) : DataStreamSelectResult()
}
