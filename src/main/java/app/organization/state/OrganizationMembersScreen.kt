/*
 * Singleton screen descriptor for the members screen, built with ItemState.membersLayout and the
 * tag "bl_view_orgmembers". Its parcel form is one int 1, and the CREATOR returns this same
 * object.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable
import resources.ItemState

/**
 * Simple object to indicate that organization members screen is needed.
 */
internal object OrganizationMembersScreen :
    OrganizationScreen(ItemState.membersLayout, "bl_view_orgmembers") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object :
        Parcelable.Creator<OrganizationMembersScreen> {
        override fun createFromParcel(parcel: Parcel): OrganizationMembersScreen {
            // Reads the written int so the parcel stays aligned, then returns the shared instance.
            parcel.readInt()
            return OrganizationMembersScreen
        }

        override fun newArray(size: Int): Array<OrganizationMembersScreen?> {
            return arrayOfNulls(size)
        }
    }
}
