/*
 * Sealed parcelable base for progress events, whose subclasses supply their own parcelling.
 */
package app.automation2

import android.os.Parcelable

sealed class ProgressEvent : Parcelable
