/*
 * Carries an optional error message as a ScanState and makes it parcelable. Equality and hashing
 * depend only on the message. The single string written by writeToParcel is the one the CREATOR
 * reads back, so a null message returns as null.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class DataStreamActionErrorState(val errorMessage: String?) : ScanState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamActionErrorState) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Null hashes to 0, consistent with equals.
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ErrorDataStreamActionListState(errorMessage=$errorMessage)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<DataStreamActionErrorState> {
        override fun newArray(size: Int): Array<DataStreamActionErrorState?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): DataStreamActionErrorState? {
            return DataStreamActionErrorState(source.readString())
        }
    }
}
