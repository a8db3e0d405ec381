/*
 * Holds the launch input for the creation screen: product id, draft stream and the data types the
 * user may pick from. Equality, hashing and text are written by hand so that the array field is
 * compared by contents rather than by reference.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType

class DataStreamCreateDTO(val productId: Int, val dataStream: DataStream, val dataTypes: Array<DataType>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataStreamCreateDTO

        if (productId != other.productId) return false
        if (dataStream != other.dataStream) return false
        // A plain != on arrays would compare references, so two DTOs holding equal type lists
        // would differ without contentEquals.
        if (!dataTypes.contentEquals(other.dataTypes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Same 31-multiplier fold as a data class: productId 5 with stream hash h gives 155 + h,
        // which is then multiplied by 31 and the array content hash added. Int overflow simply
        // wraps.
        var result = productId
        result = 31 * result + dataStream.hashCode()
        result = 31 * result + dataTypes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DataStreamCreateDTO(productId=$productId, dataStream=$dataStream, dataTypes=${dataTypes.contentToString()})"
    }
}
