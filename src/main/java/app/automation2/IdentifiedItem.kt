/*
 * Sealed parcelable base that stores an item id for getItemId.
 */
package app.automation2

import android.os.Parcelable

sealed class IdentifiedItem(private val itemId: Int) : Parcelable {
    open fun getItemId(): Int {
        return itemId
    }
}
