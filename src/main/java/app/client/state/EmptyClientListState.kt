/*
 * A single shared empty state: the constructor is private and EMPTY is the only instance. The
 * parcel carries one int, and reading it back returns EMPTY again. Since equals is not overridden,
 * this keeps identity comparisons true after parcelling.
 */
package app.client.state

import android.os.Parcel
import android.os.Parcelable

class EmptyClientListState private constructor() : ClientListState() {

    companion object {
        @JvmField
        val EMPTY = EmptyClientListState()

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyClientListState> =
            object : Parcelable.Creator<EmptyClientListState> {

                override fun createFromParcel(inp: Parcel): EmptyClientListState {
                    // Consuming the int keeps the parcel position in step with what writeToParcel
                    // wrote.
                    inp.readInt() // read placeholder = 1
                    return EMPTY
                }

                override fun newArray(size: Int): Array<EmptyClientListState?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // writing placeholder
    }

}
