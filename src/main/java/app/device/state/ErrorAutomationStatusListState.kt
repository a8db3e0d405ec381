/*
 * Automation list error state carrying an optional message. It is written to a parcel as one
 * string and read back through the nested creator.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Error's occurred during work with device's automations.
 */
data class ErrorAutomationStatusListState(val errorMessage: String?) :
        AutomationStatusListStateBase() {

    class ErrorAutomationStatusListStateCreator : Creator<ErrorAutomationStatusListState> {
        override fun createFromParcel(parcel: Parcel): ErrorAutomationStatusListState {
            // Reads the one string that writeToParcel wrote, so a null message comes back as null.
            return ErrorAutomationStatusListState(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorAutomationStatusListState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ErrorAutomationStatusListStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }
}
