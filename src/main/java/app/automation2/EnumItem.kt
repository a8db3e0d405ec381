/*
 * Wraps one entry of a data-stream enumeration as a parcelable item with a key, label, icon and
 * colour. A secondary constructor builds it from a DataStreamEnumValue and derives the item id
 * from the key. equals, hashCode, toString and the parcel format all cover the five fields.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue

class EnumItem(private val itemId: Int,
               val key: Int,
               val label: String,
               val icon: String,
               private val color: String) : IdentifiedItem(itemId) {
    override fun getItemId(): Int {
        return itemId
    }

    /**
     * The item id is the negated key, so a value with key 3 gets item id -3 while key stays 3.
     */
    constructor(enumValue: DataStreamEnumValue) : this(
            -enumValue.key,
            enumValue.key,
            enumValue.value,
            enumValue.icon,
            enumValue.color)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumItem) return false

        if (itemId != other.itemId) return false
        if (key != other.key) return false
        if (label != other.label) return false
        if (icon != other.icon) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, each step multiplying by 31.
        var result = itemId
        result = 31 * result + key
        result = 31 * result + label.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnumItem(id=$itemId, key=$key, label=$label, icon=$icon, color=$color)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeInt(key)
        dest.writeString(label)
        dest.writeString(icon)
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<EnumItem> {
        override fun newArray(size: Int): Array<EnumItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): EnumItem? {
            val itemId = source.readInt()
            val key = source.readInt()
            // The constructor takes non-null strings, so a null read here throws instead of
            // building an item. The three reads follow the write order: label, icon, then colour.
            val label = source.readString()!!
            val icon = source.readString()!!
            val color = source.readString()!!
            return EnumItem(itemId, key, label, icon, color)
        }
    }
}
