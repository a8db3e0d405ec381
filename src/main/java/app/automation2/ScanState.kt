/*
 * Sealed parcelable base for scan states, extended by the Idle singleton.
 */
package app.automation2

import android.os.Parcelable

sealed class ScanState : Parcelable
