/*
 * Pairs the data streams offered for automation with one action item per stream, and carries both
 * as a Parcelable. The parcel holds a count and the streams, then a count and the actions. The
 * nested creator reads them back in that same order.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import java.util.Arrays

/**
 * Without an explicit actions array, each stream is mapped through createValueItem, so three
 * streams give three action items in the same order.
 */
class AvailableDataStreamActionListState(val dataStreams: Array<DataStreamForAutomationDTO>,
                                         val actions: Array<StatusItem> = dataStreams.map { createValueItem(it) }.toTypedArray()) : ScanState() {

    override fun describeContents(): Int {
        return 0
    }

    // Only dataStreams, compared element by element, decide equality and the hash; actions play no
    // part in either.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailableDataStreamActionListState

        if (!dataStreams.contentEquals(other.dataStreams)) return false

        return true
    }

    override fun hashCode(): Int {
        return dataStreams.contentHashCode()
    }


    override fun toString(): String {
        return "AvailableDataStreamActionListState(list=${Arrays.toString(dataStreams)}, actions=${Arrays.toString(actions)})"
    }

    // Each length goes before its elements so the reader knows how many to read; an empty array
    // writes a lone zero.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dataStreams.size)
        dataStreams.forEach { stream ->
            dest.writeParcelable(stream, flags)
        }
        dest.writeInt(actions.size)
        actions.forEach { action ->
            dest.writeParcelable(action, flags)
        }
    }

    class AvailableDataStreamActionListStateCreator : Parcelable.Creator<AvailableDataStreamActionListState> {

        override fun createFromParcel(source: Parcel): AvailableDataStreamActionListState {
            val size = source.readInt() // size of array
            // Each stream class is found with this class's loader; a null element here throws from
            // the non-null assertion.
            val dataStreams = Array(size) { idx ->
                source.readParcelable<DataStreamForAutomationDTO>(AvailableDataStreamActionListState::class.java.classLoader)!!
            }
            val actionsSize = source.readInt()
            val actions = Array(actionsSize) { idx ->
                source.readParcelable<StatusItem>(AvailableDataStreamActionListState::class.java.classLoader)!!
            }
            // The actions read from the parcel are passed in, so createValueItem is not run again
            // on restore.
            return AvailableDataStreamActionListState(dataStreams, actions)
        }

        override fun newArray(size: Int): Array<AvailableDataStreamActionListState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDataStreamActionListState> = AvailableDataStreamActionListStateCreator()
    }

}
