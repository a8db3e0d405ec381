/*
 * Sealed parcelable base that connection states such as Paused extend.
 */
package app.automation2

import android.os.Parcelable

sealed class ConnectionState : Parcelable
