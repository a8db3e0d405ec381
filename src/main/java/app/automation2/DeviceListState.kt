/*
 * Five singleton states describe the device list, and all of them are also sync events. Each one
 * implements Parcelable by hand: writing puts a single int 1, and reading consumes that int and
 * hands back the same object. Because reading never builds a new instance, an unparceled state is
 * the very singleton that was written, and reference comparison keeps working. The same write and
 * read pattern repeats in every object, so a change to one should be mirrored in the others.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

sealed class DeviceListState : SyncEvent() {

    /**
     * This is one of the five singletons; it holds no fields, so the marker int is its whole
     * parceled form.
     */
    object DeviceListIdleState : DeviceListState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value is never checked on read. It exists so the bytes written match the bytes
            // read back.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListIdleState?> {
            override fun createFromParcel(parcel: Parcel): DeviceListIdleState {
                // The marker is read and discarded so the parcel position moves past exactly what
                // `writeToParcel` wrote. Skipping this read would misalign any values that follow
                // in a shared parcel.
                parcel.readInt()

                // Returning the existing object rather than a new one keeps identity across
                // parceling.
                return DeviceListIdleState
            }

            override fun newArray(size: Int): Array<DeviceListIdleState?> {
                // The array slots start as null, which is why the creator's element type is
                // nullable.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The structure repeats `DeviceListIdleState`: one marker int out, one consumed in, and the
     * singleton returned.
     */
    object DeviceListRefreshingState : DeviceListState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListRefreshingState?> {
            override fun createFromParcel(parcel: Parcel): DeviceListRefreshingState {
                parcel.readInt()

                return DeviceListRefreshingState
            }

            override fun newArray(size: Int): Array<DeviceListRefreshingState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is the same pattern again; the write and read must stay paired.
     */
    object DeviceListReadyState : DeviceListState(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListReadyState?> {
            override fun createFromParcel(parcel: Parcel): DeviceListReadyState {
                parcel.readInt()

                return DeviceListReadyState
            }

            override fun newArray(size: Int): Array<DeviceListReadyState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is the same single-int round trip.
     */
    object DeviceListLoadingState : DeviceListState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListLoadingState?> {
            override fun createFromParcel(parcel: Parcel): DeviceListLoadingState {
                parcel.readInt()

                return DeviceListLoadingState
            }

            override fun newArray(size: Int): Array<DeviceListLoadingState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is the last singleton, with an identical parcel layout.
     */
    object DeviceListEmptyState : DeviceListState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListEmptyState?> {
            override fun createFromParcel(parcel: Parcel): DeviceListEmptyState {
                parcel.readInt()

                return DeviceListEmptyState
            }

            override fun newArray(size: Int): Array<DeviceListEmptyState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
