/*
 * Input for the data stream picker; equals and hashCode are overridden so the array fields count
 * by content, not by reference.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.datastream.DataType

data class DataStreamSelectDTO(
        val productId: Int,
        val tag: Int,
        val dataTypes: Array<DataType>,
        val dataStreamIdsToHide: IntArray? = null,
        val dataStreamIdSel: Int? = null) {

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataStreamSelectDTO

        if (productId != other.productId) return false
        if (tag != other.tag) return false
        if (!dataTypes.contentEquals(other.dataTypes)) return false
        // Two null hide lists are equal, but a null list and a non-null one never are, even if the
        // non-null one is empty.
        if (dataStreamIdsToHide != null) {
            if (other.dataStreamIdsToHide == null) return false
            if (!dataStreamIdsToHide.contentEquals(other.dataStreamIdsToHide)) return false
        } else if (other.dataStreamIdsToHide != null) return false
        if (dataStreamIdSel != other.dataStreamIdSel) return false

        return true
    }

    override fun hashCode(): Int {
        // With productId 1 and tag 2 the value after the next line is 31*1+2 = 33, before the
        // array hashes are mixed in.
        var result = productId
        result = 31 * result + tag
        result = 31 * result + dataTypes.contentHashCode()
        result = 31 * result + (dataStreamIdsToHide?.contentHashCode() ?: 0)
        // A null selection hashes like id 0; equals still tells them apart.
        result = 31 * result + (dataStreamIdSel ?: 0)
        return result
    }
}
