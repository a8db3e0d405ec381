/*
 * Sealed parcelable base whose subclasses share a level, a mutable enabled flag and an optional
 * label.
 */
package app.automation2

import android.os.Parcelable

sealed class StatusItem(
    open val level: Int,
    open var isEnabled: Boolean,
    open val label: String?,
) : Parcelable
