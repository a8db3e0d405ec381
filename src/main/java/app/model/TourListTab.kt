/*
 * Models the tour-list tab as a Parcelable value: three resource ids that default to DefaultResIds
 * entries, with ViewIds.tourListTab always passed as the first BaseTab argument. The parcel holds
 * only the three ids, and equals, hashCode and toString all use that same set.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import id.DefaultResIds
import id.ViewIds

class TourListTab(
        override val iconResId: Int = DefaultResIds.tourListIcon,
        override val selectedIconResId: Int = DefaultResIds.tourListIcon,
        override val titleResId: Int = DefaultResIds.tourListTitle) :

        BaseTab(ViewIds.tourListTab, iconResId, selectedIconResId, titleResId, null) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in TourListTabCreator, which is icon, then selected
        // icon, then title; the constructor restores the fixed view id, so it is not parcelled.
        out.writeInt(iconResId)
        out.writeInt(selectedIconResId)
        out.writeInt(titleResId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TourListTab) {
            return false
        }

        if (this.iconResId != other.iconResId) {
            return false
        }
        if (selectedIconResId != other.selectedIconResId) {
            return false
        }
        return titleResId == other.titleResId
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + selectedIconResId
        result = 31 * result + titleResId
        return result
    }

    override fun toString(): String {
        return "TourListTab(iconResId=$iconResId, selectedIconResId=$selectedIconResId, titleResId=$titleResId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourListTab> = TourListTabCreator()
    }

    class TourListTabCreator : Parcelable.Creator<TourListTab> {
        override fun createFromParcel(parcel: Parcel): TourListTab {
            // The arguments bind by position, so the first int read becomes iconResId, the second
            // becomes selectedIconResId and the third becomes titleResId.
            return TourListTab(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TourListTab?> {
            return arrayOfNulls(size)
        }
    }
}
