package app.device.state

import android.os.Parcelable

/**
 * Represents different device's alias list states.
 */
sealed class AliasListStateBase : Parcelable
