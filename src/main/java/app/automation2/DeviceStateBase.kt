/*
 * Two stateless singleton states in a sealed hierarchy. Each writes one int to a parcel, and its
 * creator reads and discards that int and returns the same object, so unparceling never yields a
 * second instance and identity checks against the singletons keep holding.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

sealed class DeviceStateBase : SyncEvent() {

    object EmptyDeviceState : DeviceStateBase() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyDeviceState> = EmptyDeviceCreator()

        class EmptyDeviceCreator : Parcelable.Creator<EmptyDeviceState> {

            override fun createFromParcel(parcel: Parcel): EmptyDeviceState {
                // Reading the int moves the parcel past what writeToParcel wrote.
                parcel.readInt()
                return EmptyDeviceState
            }

            override fun newArray(size: Int): Array<EmptyDeviceState?> = arrayOfNulls(size)

        }
    }

    object DefaultDeviceState : DeviceStateBase() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultDeviceState> = DefaultDeviceCreator()

        class DefaultDeviceCreator : Parcelable.Creator<DefaultDeviceState> {

            override fun createFromParcel(parcel: Parcel): DefaultDeviceState {
                parcel.readInt()
                return DefaultDeviceState
            }

            override fun newArray(size: Int): Array<DefaultDeviceState?> = arrayOfNulls(size)

        }
    }
}
