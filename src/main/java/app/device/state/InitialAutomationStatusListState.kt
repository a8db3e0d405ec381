/*
 * Singleton initial automation list state. Parcelling writes one placeholder int, and the creator
 * returns the same object, so comparisons by identity still work after a round trip.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Initial device's automations list state.
 */
object InitialAutomationStatusListState : AutomationStatusListStateBase() {

    class InitialAutomationStatusListStateCreator : Creator<InitialAutomationStatusListState> {
        override fun createFromParcel(parcel: Parcel): InitialAutomationStatusListState {
            // Consumes the placeholder int written by writeToParcel; its value is not checked.
            parcel.readInt()
            return InitialAutomationStatusListState
        }

        override fun newArray(size: Int): Array<InitialAutomationStatusListState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = InitialAutomationStatusListStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
