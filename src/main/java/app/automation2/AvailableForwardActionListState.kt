/*
 * Holds the data streams that can serve as forward actions, as a Parcelable device state.
 * Serialization writes the stream count and then each stream. The nested creator reads the count
 * and that many streams back. Equality and hashing use array content.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import java.util.Arrays

class AvailableForwardActionListState(val dataStreams: Array<DataStreamForAutomationDTO>) : ParcelableDeviceState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableForwardActionListState

        // Element-by-element comparison, so equal streams in distinct arrays make equal states;
        // hashCode below follows the same content rule, which keeps the two consistent.
        if (!dataStreams.contentEquals(other.dataStreams)) return false

        return true
    }

    override fun hashCode(): Int {
        return dataStreams.contentHashCode()
    }

    override fun toString(): String {
        return "AvailableForwardActionListState(list=${Arrays.toString(dataStreams)})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first is what tells the creator how many streams follow.
        dest.writeInt(dataStreams.size)
        dataStreams.forEach { stream ->
            dest.writeParcelable(stream, flags)
        }
    }

    class AvailableForwardActionListStateCreator : Parcelable.Creator<AvailableForwardActionListState> {

        override fun createFromParcel(source: Parcel): AvailableForwardActionListState {
            val size = source.readInt() // size of array
            // Uses this class's loader to find the stream class; a null entry throws.
            val dataStreams = Array(size) { idx ->
                source.readParcelable<DataStreamForAutomationDTO>(AvailableForwardActionListState::class.java.classLoader)!!
            }

            return AvailableForwardActionListState(dataStreams)
        }

        override fun newArray(size: Int): Array<AvailableForwardActionListState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableForwardActionListState> = AvailableForwardActionListStateCreator()
    }

}
