/*
 * Holds a split-or-merge choice for data streams: a mode flag, one merged stream and an array of
 * split streams, parceled in that order. writeToParcel prefixes the split array with its length so
 * createFromParcel knows how many streams to read. equals and hashCode compare the array by
 * content, so two infos built from equal streams in different arrays are equal.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataStream

data class WidgetSplitMergeInfo(
    var splitMode: Boolean,
    var mergeDataStream: DataStream,
    val splitDataStreams: Array<DataStream>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (splitMode) 1 else 0)
        // createFromParcel reads this stream back with !!, so a null read throws a
        // NullPointerException.
        parcel.writeParcelable(mergeDataStream, flags)
        parcel.writeInt(splitDataStreams.size)
        splitDataStreams.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetSplitMergeInfo

        // All three fields are checked, in a different order from the constructor, which does not
        // change the result.
        if (mergeDataStream != other.mergeDataStream) return false
        if (!splitDataStreams.contentEquals(other.splitDataStreams)) return false
        if (splitMode != other.splitMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals, multiplying by 31 at each step, so equal
        // objects always produce equal hashes.
        var result = mergeDataStream.hashCode()
        result = 31 * result + splitDataStreams.contentHashCode()
        result = 31 * result + splitMode.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<WidgetSplitMergeInfo> {
        override fun createFromParcel(parcel: Parcel): WidgetSplitMergeInfo {
            // The flag, the merged stream and then the length-prefixed array are read in the exact
            // order they were written.
            return WidgetSplitMergeInfo(
                parcel.readInt() != 0,
                parcel.readParcelable<DataStream>(WidgetSplitMergeInfo::class.java.classLoader)!!,
                Array(parcel.readInt()) { parcel.readParcelable<DataStream>(WidgetSplitMergeInfo::class.java.classLoader)!! }
            )
        }

        override fun newArray(size: Int): Array<WidgetSplitMergeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
