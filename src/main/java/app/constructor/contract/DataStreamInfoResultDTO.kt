/*
 * Carries the info screen's outcome: stream, product id and a deleted flag.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

data class DataStreamInfoResultDTO(
        val productId: Int,
        val dataStream: DataStream,
        val deleted: Boolean)
