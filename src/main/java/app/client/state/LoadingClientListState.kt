/*
 * A single shared loading state, with LOADING as the only instance. Parcelling writes one int, and
 * reading consumes it and returns LOADING. Because equals is inherited, the shared instance is
 * what keeps a restored state equal to the original.
 */
package app.client.state

import android.os.Parcel
import android.os.Parcelable

class LoadingClientListState private constructor() : ClientListState() {

    companion object {
        @JvmField
        val LOADING = LoadingClientListState()

        @JvmField
        val CREATOR: Parcelable.Creator<LoadingClientListState> =
            object : Parcelable.Creator<LoadingClientListState> {

                override fun createFromParcel(inp: Parcel): LoadingClientListState {
                    inp.readInt() // read placeholder = 1
                    return LOADING
                }

                override fun newArray(size: Int): Array<LoadingClientListState?> =
                    arrayOfNulls(size)
            }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // writing placeholder
    }

}
