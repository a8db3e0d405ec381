/*
 * Singleton state for an absent hierarchy. It parcels as a single int 1. The CREATOR consumes that
 * int and returns this same object, so identity checks still hold after a restore.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show when organization hierarchy is absent.
 */
internal object EmptyOrganizationHierarchyState : OrganizationHierarchyState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyOrganizationHierarchyState> {
        override fun createFromParcel(parcel: Parcel): EmptyOrganizationHierarchyState {
            // Reading the int keeps the parcel position in step with what writeToParcel wrote.
            parcel.readInt()
            return EmptyOrganizationHierarchyState
        }

        override fun newArray(size: Int): Array<EmptyOrganizationHierarchyState?> {
            return arrayOfNulls(size)
        }
    }
}
