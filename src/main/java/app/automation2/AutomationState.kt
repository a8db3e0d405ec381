/*
 * Defines the sealed AutomationState family of SyncEvents, both parcelable: one shared empty state
 * and an error state with an optional message. The empty state has a private constructor, so EMPTY
 * is the only instance created here. Its creator reads the placeholder int and returns that same
 * instance, which keeps identity across a parcel round trip.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

sealed class AutomationState : SyncEvent() {


    class EmptyAutomationState private constructor(): AutomationState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // placeholder value, read back and discarded by the creator
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val EMPTY = EmptyAutomationState()
            @JvmField
            val CREATOR: Parcelable.Creator<EmptyAutomationState> = EmptyAutomationStateCreator()
        }

        class EmptyAutomationStateCreator : Parcelable.Creator<EmptyAutomationState> {
            override fun newArray(size: Int): Array<EmptyAutomationState?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): EmptyAutomationState? {
                // consume the placeholder written by writeToParcel
                source.readInt()
                // Because the shared instance is returned instead of a new one,
                // EmptyAutomationState needs no equals override: a restored state is the same
                // object as EMPTY.
                return EMPTY
            }
        }
    }


    /**
     * Equality and hash code depend only on errorMessage. The default null message is written by
     * writeString and read back as null by readString.
     */
    class ErrorAutomationState (val errorMessage: String? = null): AutomationState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorAutomationState) return false

            if (errorMessage != other.errorMessage) return false

            return true
        }

        override fun hashCode(): Int {
            return errorMessage?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ErrorLoadingAutomationState(errorMessage=$errorMessage)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<ErrorAutomationState> {
            override fun newArray(size: Int): Array<ErrorAutomationState?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ErrorAutomationState? {
                return ErrorAutomationState(source.readString())
            }
        }
    }
}
