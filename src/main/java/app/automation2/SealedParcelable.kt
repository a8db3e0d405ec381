/*
 * Sealed base that obliges every subclass to implement Android's Parcelable.
 */
package app.automation2

import android.os.Parcelable

sealed class SealedParcelable : Parcelable
