/*
 * Error state with an optional message for the recipient list. writeToParcel stores only the
 * nullable message and RecipientErrorCreator reads it back into a new instance; equality and hash
 * depend on the message alone, so two states with null messages are equal.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class ErrorRecipientListState(val errorMessage: String?) : AutomationStateBase() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorRecipientListState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorRecipientListState(errorMessage=$errorMessage)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorRecipientListState> = RecipientErrorCreator()
    }

    class RecipientErrorCreator : Parcelable.Creator<ErrorRecipientListState> {

        override fun createFromParcel(parcel: Parcel): ErrorRecipientListState {
            val errorMessage = parcel.readString()
            return ErrorRecipientListState(errorMessage)
        }

        override fun newArray(size: Int): Array<ErrorRecipientListState?> = arrayOfNulls(size)
    }
}
