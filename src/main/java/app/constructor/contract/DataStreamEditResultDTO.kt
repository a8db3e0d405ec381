/*
 * Result holder for an edited stream with its product id, compared, hashed and printed field by
 * field.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamEditResultDTO(val productId: Int, val dataStream: DataStream) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamEditResultDTO) return false

        if (productId != other.productId) return false
        if (dataStream != other.dataStream) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId
        // Example: productId 1 and a stream hash of 4 give 31 + 4 = 35.
        result = 31 * result + dataStream.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataStreamEditResultDTO(productId=$productId, dataStream=$dataStream)"
    }
}
