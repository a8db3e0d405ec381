/*
 * Carries the product id and stream that are handed to the edit screen. Two instances are equal
 * when both fields match, and the hash folds them with a multiplier of 31.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamEditDTO(val productId: Int, val dataStream: DataStream) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamEditDTO) return false

        if (productId != other.productId) return false
        if (dataStream != other.dataStream) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId
        // A stream whose hashCode changes after insertion would break lookups in hash-based
        // collections.
        result = 31 * result + dataStream.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataStreamEditDTO(productId=$productId, dataStream=$dataStream)"
    }
}
