/*
 * Models text rule choices that match or exclude a text value. Each variant hands its Ids
 * identifier to the base item, and getItemId returns it. The variant holds an optional, editable
 * value and parcels just that string.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import m2.Ids

/**
 * The constructor value starts the base property, but each subclass overrides value, so accesses
 * go to the subclass's own field.
 */
sealed class TextRuleItem(private val type: Int, open var value: String?) : IdentifiedItem(type) {

    override fun getItemId(): Int {
        return type
    }

    /**
     * value defaults to null, and null is kept through equals, hashCode and parcelling.
     */
    class LikeItem(override var value: String? = null) : TextRuleItem(Ids.LIKE, value), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LikeItem) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, matching equals, which treats two null values as equal.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LikeItem(value=$value)"
        }

        /**
         * writeString accepts null and readString returns it, so a null value survives the round
         * trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        class LikeItemCreator : Parcelable.Creator<LikeItem> {

            override fun createFromParcel(source: Parcel): LikeItem {
                return LikeItem(source.readString())
            }

            override fun newArray(size: Int): Array<LikeItem?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LikeItem> = LikeItemCreator()
        }

    }

    class NotLikeItem(override var value: String? = null) : TextRuleItem(Ids.NOT_LIKE, value), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check keeps a LikeItem and a NotLikeItem with the same text from being
            // equal.
            if (other !is NotLikeItem) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NotLikeItem(value=$value)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The single string is read back by NotLikeItemCreator as the only constructor
            // argument.
            dest.writeString(value)
        }

        class NotLikeItemCreator : Parcelable.Creator<NotLikeItem> {

            override fun createFromParcel(source: Parcel): NotLikeItem {
                return NotLikeItem(source.readString())
            }

            override fun newArray(size: Int): Array<NotLikeItem?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotLikeItem> = NotLikeItemCreator()
        }

    }

}
