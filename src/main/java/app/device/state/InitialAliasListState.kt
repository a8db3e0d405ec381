/*
 * Singleton initial alias list state. It is written to a parcel as one placeholder int, and the
 * creator returns the same object rather than a new one.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Initial device's alias list state.
 */
object InitialAliasListState : AliasListStateBase() {

    class InitialAliasListStateCreator : Creator<InitialAliasListState> {
        override fun createFromParcel(parcel: Parcel): InitialAliasListState {
            // Reads the int written by writeToParcel so later reads start at the right position.
            parcel.readInt()
            return InitialAliasListState
        }

        override fun newArray(size: Int): Array<InitialAliasListState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = InitialAliasListStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
