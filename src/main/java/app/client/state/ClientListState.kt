/*
 * Sealed Parcelable parent of the available, empty, error and loading client list states.
 */
package app.client.state

import android.os.Parcelable

sealed class ClientListState : Parcelable
