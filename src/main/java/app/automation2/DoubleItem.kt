/*
 * Models two parcelable items, OnItem and OffItem, each wrapping a Double under a sealed base
 * whose private constructor ties the subclass to a fixed id from Ids. Each subclass keeps its own
 * public value and reports the fixed id through getItemId. Equality holds only within a subclass
 * and compares values with compareTo. The hash comes from the value, and the parcel holds just
 * that one double.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import m2.Ids

sealed class DoubleItem private constructor(private val itemId: Int, private var value: Double) : IdentifiedItem(itemId) {
    override fun getItemId(): Int {
        return itemId
    }

    /**
     * The same value is also passed to the base constructor, which stores it in its private field
     * together with the id.
     */
    class OnItem(val value: Double) : DoubleItem(Ids.ON_ITEM, value) {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check keeps an OnItem from ever equalling an OffItem that holds the same
            // number, such as 1.5.
            if (other !is OnItem) return false

            if (value.compareTo(other.value) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "OnItem(value=$value)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
        }

        companion object CREATOR : Parcelable.Creator<OnItem> {
            override fun newArray(size: Int): Array<OnItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): OnItem {
                val value = source.readDouble()
                return OnItem(value)
            }
        }
    }

    class OffItem(val value: Double) : DoubleItem(Ids.OFF_ITEM, value) {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // As with OnItem, equality needs both the same subclass and a compareTo result of zero
            // on the value.
            if (other !is OffItem) return false

            if (value.compareTo(other.value) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "OffItem(value=$value)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
        }

        companion object CREATOR : Parcelable.Creator<OffItem> {
            override fun newArray(size: Int): Array<OffItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): OffItem {
                val value = source.readDouble()
                return OffItem(value)
            }
        }
    }
}
