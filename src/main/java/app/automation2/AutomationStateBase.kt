/*
 * Sealed root for automation state, so its subclasses form a closed set and are all Parcelable.
 */
package app.automation2

import android.os.Parcelable

sealed class AutomationStateBase : Parcelable
