/*
 * Singleton empty alias list state that crosses a parcel as one placeholder int and is restored as
 * the same object, which keeps identity comparisons working.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Empty device's alias list state.
 */
object EmptyAliasListState : AliasListStateBase() {

    class EmptyAliasListStateCreator : Creator<EmptyAliasListState> {
        override fun createFromParcel(parcel: Parcel): EmptyAliasListState {
            // Reads the placeholder written by writeToParcel; only its consumption matters, not
            // its value.
            parcel.readInt()
            return EmptyAliasListState
        }

        override fun newArray(size: Int): Array<EmptyAliasListState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = EmptyAliasListStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
