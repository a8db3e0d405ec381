/*
 * A single shared instance marks that no data stream actions exist. Unparcelling returns that
 * instance instead of building a new one.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class EmptyDataStreamActionState private constructor() : ScanState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // One placeholder int is written so that the creator has something to consume.
        dest.writeInt(1)
    }

    class EmptyDataStreamActionStateCreator : Parcelable.Creator<EmptyDataStreamActionState> {

        override fun createFromParcel(source: Parcel): EmptyDataStreamActionState {
            // Consumes the placeholder before handing back the shared EMPTY instance.
            source.readInt()
            return EMPTY
        }

        override fun newArray(size: Int): Array<EmptyDataStreamActionState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val EMPTY = EmptyDataStreamActionState()

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyDataStreamActionState> = EmptyDataStreamActionStateCreator()
    }

}
