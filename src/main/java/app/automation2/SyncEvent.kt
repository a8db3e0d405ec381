/*
 * Sealed parcelable base for sync events, whose subclasses supply their own parcelling.
 */
package app.automation2

import android.os.Parcelable

sealed class SyncEvent : Parcelable
