/*
 * Singleton loading state for the hierarchy that parcels as one int 1. The CREATOR reads that int
 * to stay aligned with the write and returns this same object.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show when organization hierarchy is loading.
 */
internal object LoadingOrganizationHierarchyState : OrganizationHierarchyState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<LoadingOrganizationHierarchyState> {
        override fun createFromParcel(parcel: Parcel): LoadingOrganizationHierarchyState {
            parcel.readInt()
            return LoadingOrganizationHierarchyState
        }

        override fun newArray(size: Int): Array<LoadingOrganizationHierarchyState?> {
            return arrayOfNulls(size)
        }
    }
}
