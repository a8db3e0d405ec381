package app.device.state

import android.os.Parcelable

/**
 * Represents different device's states.
 */
sealed class DeviceStateBase : Parcelable
