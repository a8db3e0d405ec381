/*
 * Wraps an optional error message. The parcel holds only that string, which may be null. Equality
 * and hashing depend on the message alone.
 */
package app.client.state

import android.os.Parcel
import android.os.Parcelable

class ErrorClientListState constructor(
    val errorMessage: String?
) : ClientListState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorClientListState> =
            object : Parcelable.Creator<ErrorClientListState> {

                override fun createFromParcel(inp: Parcel): ErrorClientListState =
                    ErrorClientListState(inp.readString())

                override fun newArray(size: Int): Array<ErrorClientListState?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check suffices because Kotlin classes are final by default, so no subclass can be
        // passed in.
        if (other !is ErrorClientListState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, so two instances with null messages are equal and share hash
        // 0.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorClientListState(errorMessage=$errorMessage)"
    }

}
