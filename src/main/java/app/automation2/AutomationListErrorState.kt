/*
 * Carries an optional error message as a ProgressEvent and makes it parcelable so it can travel
 * through an Android Parcel. Equality and the hash code depend only on the message. writeToParcel
 * writes that one string, and the CREATOR reads it back in the same order.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class AutomationListErrorState(val errorMessage: String?) : ProgressEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutomationListErrorState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, which matches equals treating two null messages as equal.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorAutomationListState(errorMessage=$errorMessage)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<AutomationListErrorState> {
        override fun newArray(size: Int): Array<AutomationListErrorState?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): AutomationListErrorState? {
            return AutomationListErrorState(source.readString())
        }
    }
}
