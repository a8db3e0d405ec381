/*
 * Holds a block of location samples together with meta elements and two row counts, and sends it
 * through an Android Parcel. writeToParcel writes each array as a length followed by its elements,
 * using each element's own writeToParcel. CREATOR reads the same sequence back through the element
 * CREATORs. equals and hashCode cover meta and the two counts but not the data array.
 */
package com.zenbefen.android.model.protocol.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

/**
 * data is a var and can be replaced after construction, and it has no effect on equality or the
 * hash.
 */
data class LocationDataStreamRawData(
    val meta: Array<MetaElement>,
    var data: Array<LocationDataElement>,
    val rows: Int,
    val rowsBeforeLimitAtLeast: Int
) : Parcelable {

    // data is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationDataStreamRawData

        if (!Arrays.equals(meta, other.meta)) return false
        if (rows != other.rows) return false
        if (rowsBeforeLimitAtLeast != other.rowsBeforeLimitAtLeast) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash leaves out data, which keeps it consistent with equals.
        var result = Arrays.hashCode(meta)
        result = 31 * result + rows
        result = 31 * result + rowsBeforeLimitAtLeast
        return result
    }

    override fun toString(): String {
        return buildString {
            // The label in this output reads DataStreamRawData, not the class name.
            append("DataStreamRawData(meta=${Arrays.toString(meta)}, data=${Arrays.toString(data)}, rows=$rows, rowsBeforeLimitAtLeast=$rowsBeforeLimitAtLeast)")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val metaSize = meta.size
        // The layout is metaSize, the meta elements, dataSize, the data elements, rows, then
        // rowsBeforeLimitAtLeast. For example, 2 meta and 3 data produce int 2, two meta entries,
        // int 3, three samples and two ints.
        dest.writeInt(metaSize)
        for (i in 0 until metaSize) {
            // Elements are written without any class marker, so the reader must know each
            // element's type and call that type's CREATOR directly.
            meta[i].writeToParcel(dest, flags)
        }
        val dataSize = data.size
        dest.writeInt(dataSize)
        for (i in 0 until dataSize) {
            data[i].writeToParcel(dest, flags)
        }
        dest.writeInt(rows)
        dest.writeInt(rowsBeforeLimitAtLeast)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationDataStreamRawData> {
            override fun createFromParcel(src: Parcel): LocationDataStreamRawData {
                val metaSize = src.readInt()
                // Array's initializer runs once per index in order, and each call consumes the
                // next element from the parcel.
                val meta = Array(metaSize) { MetaElement.CREATOR.createFromParcel(src) }
                val datasize = src.readInt()
                val data = Array(datasize) { LocationDataElement.CREATOR.createFromParcel(src) }
                // The two counts are read after both arrays, matching the write order.
                val rows = src.readInt()
                val rowsBeforeLimitAtLeast = src.readInt()
                return LocationDataStreamRawData(meta, data, rows, rowsBeforeLimitAtLeast)
            }

            override fun newArray(size: Int) = arrayOfNulls<LocationDataStreamRawData>(size)
        }
    }
}
