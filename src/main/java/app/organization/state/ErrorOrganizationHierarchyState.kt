/*
 * State for a hierarchy that failed to load, holding an optional message. The message is the only
 * parceled value. writeString and readString both accept null, so an absent message comes back as
 * null.
 */
package app.organization.state

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state to show when organization hierarchy failed to load.
 */
internal data class ErrorOrganizationHierarchyState(val errorMessage: String?) : OrganizationHierarchyState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<ErrorOrganizationHierarchyState> {
        override fun createFromParcel(parcel: Parcel): ErrorOrganizationHierarchyState {
            return ErrorOrganizationHierarchyState(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorOrganizationHierarchyState?> {
            return arrayOfNulls(size)
        }
    }
}
