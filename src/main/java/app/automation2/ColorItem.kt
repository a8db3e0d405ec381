/*
 * Models two parcelable colour items, LikeItem and NotLikeItem, under a sealed base whose private
 * constructor ties each subclass to a fixed id from Ids. The subclasses override color and report
 * their id through getItemId. equals and hashCode look only at the colour, and only within the
 * same subclass. Each subclass writes its colour as one int, and its CREATOR reads that int back.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import m2.Ids

sealed class ColorItem private constructor(private val itemId: Int,
                                           open var color: Int) : IdentifiedItem(itemId) {
    /**
     * Returns the id passed up by the subclass, so every LikeItem reports Ids.LIKE_ITEM and every
     * NotLikeItem reports Ids.NOT_LIKE_ITEM, whatever its colour.
     */
    override fun getItemId(): Int = this.itemId

    class LikeItem(override var color: Int) : ColorItem(Ids.LIKE_ITEM, color) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check means a LikeItem never equals a NotLikeItem, even when both hold the
            // same colour, say 5, and so share hash code 5.
            if (other !is LikeItem) return false

            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            return color
        }

        override fun toString(): String {
            return "LikeItem(color=$color)"
        }


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
        }

        companion object CREATOR : Parcelable.Creator<LikeItem> {
            override fun newArray(size: Int): Array<LikeItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): LikeItem {
                return LikeItem(source.readInt())
            }
        }
    }

    class NotLikeItem(override var color: Int) : ColorItem(Ids.NOT_LIKE_ITEM, color) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotLikeItem) return false

            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            return color
        }

        override fun toString(): String {
            return "NotLikeItem(color=$color)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
        }

        companion object CREATOR : Parcelable.Creator<NotLikeItem> {
            override fun newArray(size: Int): Array<NotLikeItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): NotLikeItem {
                return NotLikeItem(source.readInt())
            }
        }
    }
}
