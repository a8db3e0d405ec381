/*
 * Singleton SealedParcelable standing for no action; unparceling reads the one int that
 * writeToParcel puts down and returns the same object, so identity checks still hold after a round
 * trip.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

internal object NoneAction : SealedParcelable() {

    @JvmField
    val CREATOR: Parcelable.Creator<NoneAction> = object : Parcelable.Creator<NoneAction> {

        override fun createFromParcel(parcel: Parcel): NoneAction {
            parcel.readInt()
            return NoneAction
        }

        override fun newArray(size: Int): Array<NoneAction?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    // Singleton: only a marker value is written
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

}
