/*
 * Carries a device's id, optional name and icon, and whether the device is excluded from
 * automations, as a UiEvent that Android can parcel. All four fields take part in equality,
 * hashing and the string form. The parcel holds them in declaration order, with the flag stored as
 * an int.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class DataStreamListActionCreationState(
    val deviceId: Int,
    val deviceName: String?,
    val deviceIcon: String?,
    val isExcludeFromAutomations: Boolean,
) : UiEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DataStreamListActionCreationState) {
            return false
        }

        if (deviceId != other.deviceId) {
            return false
        }

        if (deviceName != other.deviceName) {
            return false
        }

        if (deviceIcon != other.deviceIcon) {
            return false
        }

        if (isExcludeFromAutomations != other.isExcludeFromAutomations) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31. For example, id 2 with both strings null
        // and the flag true gives ((2*31+0)*31+0)*31+1 = 59583.
        var result = deviceId
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (deviceIcon?.hashCode() ?: 0)
        result = 31 * result + (if (isExcludeFromAutomations) 1 else 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("DataStreamListActionCreationState")
            append("(deviceId=$deviceId")
            append(", deviceName=$deviceName")
            append(", deviceIcon=$deviceIcon")
            append(", isExcludeFromAutomations=$isExcludeFromAutomations)")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceId)
        dest.writeString(deviceName)
        dest.writeString(deviceIcon)
        dest.writeInt(if (isExcludeFromAutomations) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataStreamListActionCreationState> {
            // Reads must follow the order used in writeToParcel exactly, or fields get swapped or
            // misread. Any nonzero int becomes true for the flag.
            override fun createFromParcel(source: Parcel): DataStreamListActionCreationState {
                return DataStreamListActionCreationState(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DataStreamListActionCreationState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
