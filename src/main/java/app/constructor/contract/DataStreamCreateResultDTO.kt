/*
 * Value holder for a created stream and the product it belongs to, with field-wise equality, a
 * 31-based hash and readable text.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamCreateResultDTO(val productId: Int, val dataStream: DataStream) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamCreateResultDTO) return false

        if (productId != other.productId) return false
        if (dataStream != other.dataStream) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: productId 2 with a stream hash of 10 gives 31 * 2 + 10 = 72.
        var result = productId
        result = 31 * result + dataStream.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataStreamCreateResultDTO(productId=$productId, dataStream=$dataStream)"
    }
}
