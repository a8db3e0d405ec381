/*
 * Holds the data streams available for automation as a Parcelable connection state. The parcel
 * layout is the array length followed by each stream, and the nested creator reads the same
 * sequence. Equality and hashing compare the array by content rather than identity.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import java.util.Arrays

class AvailableDataStreamListState(val dataStreams: Array<DataStreamForAutomationDTO>) : ConnectionState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableDataStreamListState

        // contentEquals compares element by element, so two states built from different arrays
        // holding equal streams are equal.
        if (!dataStreams.contentEquals(other.dataStreams)) return false

        return true
    }

    override fun hashCode(): Int {
        return dataStreams.contentHashCode()
    }

    override fun toString(): String {
        return "AvailableDataStreamListState(list=${Arrays.toString(dataStreams)})"
    }

    /**
     * The leading count lets the creator size its array; an empty list writes only a zero.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dataStreams.size)
        dataStreams.forEach { stream ->
            dest.writeParcelable(stream, flags)
        }
    }

    class AvailableDataStreamListStateCreator : Parcelable.Creator<AvailableDataStreamListState> {

        override fun createFromParcel(source: Parcel): AvailableDataStreamListState {
            val size = source.readInt() // size of array
            // The stream type is resolved with this class's loader; a null element throws from the
            // non-null assertion.
            val dataStreams = Array(size) { idx ->
                source.readParcelable<DataStreamForAutomationDTO>(AvailableDataStreamListState::class.java.classLoader)!!
            }

            return AvailableDataStreamListState(dataStreams)
        }

        override fun newArray(size: Int): Array<AvailableDataStreamListState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDataStreamListState> = AvailableDataStreamListStateCreator()
    }

}
