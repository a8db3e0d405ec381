/*
 * Singleton empty automation list state. It is written to a parcel as one placeholder int, and the
 * creator returns the same object rather than a copy.
 */
package app.device.state

import android.os.Parcel
import android.os.Parcelable.Creator

/**
 * Empty device's automations list state.
 */
object EmptyAutomationStatusListState : AutomationStatusListStateBase() {

    class EmptyAutomationStatusListStateCreator : Creator<EmptyAutomationStatusListState> {
        override fun createFromParcel(parcel: Parcel): EmptyAutomationStatusListState {
            // Consumes the one int written by writeToParcel so the parcel position stays aligned.
            parcel.readInt()
            return EmptyAutomationStatusListState
        }

        override fun newArray(size: Int): Array<EmptyAutomationStatusListState?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR = EmptyAutomationStatusListStateCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
