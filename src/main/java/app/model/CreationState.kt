/*
 * Models creation states as a sealed Parcelable hierarchy. Idle, pending and inactive are
 * stateless singletons, awaiting-device and success carry an int device id, and the error state
 * carries an optional message. Each subtype writes its own parcel layout and has its own CREATOR,
 * and each createFromParcel must read exactly what the matching writeToParcel wrote, in the same
 * order, because the written data carries no tag naming the subtype.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("ClassName")
sealed class CreationState: Parcelable {
    object IdleState : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Marker value; the object carries no state
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IdleState> = object : Parcelable.Creator<IdleState> {
            // Returns the shared singleton rather than a new instance, so identity checks and when
            // branches still match after a round trip; reading the one int keeps later reads from
            // the parcel aligned.
            override fun createFromParcel(source: Parcel): IdleState? {
                source.readInt() // skip the marker value
                return IdleState
            }

            override fun newArray(size: Int): Array<IdleState?> {
                return arrayOfNulls(size)
            }
        }
    }

    object PendingState : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Marker value; the object carries no state
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PendingState> = object : Parcelable.Creator<PendingState> {
            // Reads the same single marker int as the idle creator and returns the singleton.
            override fun createFromParcel(source: Parcel): PendingState? {
                source.readInt() // skip the marker value
                return PendingState
            }

            override fun newArray(size: Int): Array<PendingState?> {
                return arrayOfNulls(size)
            }
        }
    }

    object InactiveState : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Marker value; the object carries no state
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InactiveState> = object : Parcelable.Creator<InactiveState> {
            override fun createFromParcel(source: Parcel): InactiveState? {
                source.readInt() // skip the marker value
                return InactiveState
            }

            override fun newArray(size: Int): Array<InactiveState?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DeviceAwaitingState(val deviceId: Int) : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The device id is the whole payload: one int, read back first by CREATOR.
            dest.writeInt(deviceId)
        }

        companion object CREATOR : Parcelable.Creator<DeviceAwaitingState> {
            override fun createFromParcel(source: Parcel): DeviceAwaitingState {
                val deviceId = source.readInt()
                return DeviceAwaitingState(deviceId)
            }

            override fun newArray(size: Int): Array<DeviceAwaitingState?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CreationErrorState(val errorMessage: String?) : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeString accepts null and readString gives it back as null, so a missing message
         * survives the round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<CreationErrorState> {
            override fun createFromParcel(source: Parcel): CreationErrorState {
                val errorMessage = source.readString()
                return CreationErrorState(errorMessage)
            }

            override fun newArray(size: Int): Array<CreationErrorState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as DeviceAwaitingState: one int device id, written and read at the same
     * position.
     */
    data class CreationSuccessState(val deviceId: Int) : CreationState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(deviceId)
        }

        companion object CREATOR : Parcelable.Creator<CreationSuccessState> {
            override fun createFromParcel(source: Parcel): CreationSuccessState {
                val deviceId = source.readInt()
                return CreationSuccessState(deviceId)
            }

            override fun newArray(size: Int): Array<CreationSuccessState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
