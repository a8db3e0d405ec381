/*
 * Carries a loaded organization hierarchy and a selected index as a parcelable UI state.
 * writeToParcel writes the hierarchy first and the index second, and the CREATOR reads them back
 * in that same order.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.organization.OrganizationHierarchy

/**
 * UI state to show when organization hierarchy is available.
 */
internal data class AvailableOrganizationHierarchyState(val hierarchy: OrganizationHierarchy, val selected: Int) : OrganizationHierarchyState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(hierarchy, flags)
        out.writeInt(selected)
    }

    companion object CREATOR : Parcelable.Creator<AvailableOrganizationHierarchyState> {

        override fun createFromParcel(parcel: Parcel): AvailableOrganizationHierarchyState {
            // The !! throws a NullPointerException if readParcelable returns null. The reads must
            // keep the order that writeToParcel used.
            return AvailableOrganizationHierarchyState(
                parcel.readParcelable(AvailableOrganizationHierarchyState::class.java.classLoader)!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AvailableOrganizationHierarchyState?> {
            return arrayOfNulls(size)
        }
    }
}
