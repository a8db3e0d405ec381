/*
 * Input for the info screen: a product id plus the stream to display. Equality and hashing cover
 * both fields.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamInfoDTO(val productId: Int, val dataStream: DataStream) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamInfoDTO) return false

        if (productId != other.productId) return false
        if (dataStream != other.dataStream) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId
        // Example: productId 3 and a stream hash of 7 give 93 + 7 = 100.
        result = 31 * result + dataStream.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataStreamInfoDTO(productId=$productId, dataStream=$dataStream)"
    }
}
