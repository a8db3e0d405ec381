/*
 * Sealed root that only requires Parcelable; it adds no members.
 */
package app.automation2

import android.os.Parcelable

sealed class ParcelableDeviceState : Parcelable
