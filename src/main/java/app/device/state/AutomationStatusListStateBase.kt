package app.device.state

import android.os.Parcelable

/**
 * Represents different device's automation statuses list states.
 */
sealed class AutomationStatusListStateBase : Parcelable
