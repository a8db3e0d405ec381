/*
 * Singleton item whose identifier is Ids.none; its parcel form is one int, which CREATOR consumes
 * before handing back the same object.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import m2.Ids

object NoneItem : IdentifiedItem(Ids.none) {

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoneItem> {
        override fun createFromParcel(parcel: Parcel): NoneItem {
            // Reading the marker keeps the parcel position in step with writeToParcel.
            parcel.readInt()
            return NoneItem
        }

        override fun newArray(size: Int): Array<NoneItem?> {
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
