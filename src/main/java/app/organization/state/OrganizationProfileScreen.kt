/*
 * Singleton screen descriptor for the profile screen, built with ItemState.profileLayout and the
 * tag "bl_view_orgprofile". It parcels as one int 1, and the CREATOR hands back this same object.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable
import resources.ItemState

/**
 * Simple object to indicate that organization profile screen is needed.
 */
internal object OrganizationProfileScreen :
    OrganizationScreen(ItemState.profileLayout, "bl_view_orgprofile") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object :
        Parcelable.Creator<OrganizationProfileScreen> {
        override fun createFromParcel(parcel: Parcel): OrganizationProfileScreen {
            // Consumes the int from writeToParcel, then returns the shared instance.
            parcel.readInt()
            return OrganizationProfileScreen
        }

        override fun newArray(size: Int): Array<OrganizationProfileScreen?> {
            return arrayOfNulls(size)
        }
    }
}
