/*
 * Singleton screen descriptor that passes ItemState.contractorLayout and the tag
 * "bl_view_orgcontractor" to OrganizationScreen. It parcels as one int 1, so layoutId and tag come
 * from the object itself and not from the parcel.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable
import resources.ItemState

/**
 * Simple object to indicate that organization contractor screen is needed.
 */
internal object OrganizationContractorScreen :
    OrganizationScreen(ItemState.contractorLayout, "bl_view_orgcontractor") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object :
        Parcelable.Creator<OrganizationContractorScreen> {
        override fun createFromParcel(parcel: Parcel): OrganizationContractorScreen {
            // Consumes the int written by writeToParcel before returning the singleton.
            parcel.readInt()
            return OrganizationContractorScreen
        }

        override fun newArray(size: Int): Array<OrganizationContractorScreen?> {
            return arrayOfNulls(size)
        }
    }
}
