/*
 * Sealed parcelable base for UI events such as DataStreamListActionCreationState.
 */
package app.automation2

import android.os.Parcelable

sealed class UiEvent : Parcelable
