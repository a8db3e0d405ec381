/*
 * A single shared instance means that no data streams are available, and unparcelling yields that
 * same instance.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class EmptyDataStreamState private constructor() : ConnectionState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one placeholder int, which the creator reads and discards.
        dest.writeInt(1)
    }

    class EmptyDataStreamStateCreator : Parcelable.Creator<EmptyDataStreamState> {

        override fun createFromParcel(source: Parcel): EmptyDataStreamState {
            source.readInt()
            // Returning EMPTY keeps one instance, so identity comparisons against it still hold
            // after unparcelling.
            return EMPTY
        }

        override fun newArray(size: Int): Array<EmptyDataStreamState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val EMPTY = EmptyDataStreamState()

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyDataStreamState> = EmptyDataStreamStateCreator()
    }

}
