/*
 * A connection state carries an optional error message. Equality, hash and parceling all depend
 * only on that message, and the message travels as a single string, so reading it back gives an
 * equal state.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class ErrorDataStreamListState(val errorMessage: String?) : ConnectionState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorDataStreamListState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, which matches `equals` treating two null messages as equal.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorDataStreamListState(errorMessage=$errorMessage)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // `Parcel.writeString` accepts null, and `readString` returns it, so a null message
        // survives the round trip.
        out.writeString(this.errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<ErrorDataStreamListState> {
        override fun createFromParcel(parcel: Parcel): ErrorDataStreamListState {
            // The read takes the one string that `writeToParcel` wrote, in the same order.
            val errorMessage = parcel.readString()
            return ErrorDataStreamListState(errorMessage)
        }

        override fun newArray(size: Int): Array<ErrorDataStreamListState?> {
            return arrayOfNulls(size)
        }
    }
}
