/*
 * Holds a parcelable status entry with an id, a checked flag, an optional title and an optional
 * colour. It passes the first three to StatusItem and exposes them as level, isEnabled and label,
 * which read and write its own constructor fields. equals, hashCode and the parcel format cover
 * all four values. createFromParcel must read them in the order writeToParcel writes them.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

class DataStreamColorItem(private val itemId: Int,
                          private var checked: Boolean = false,
                          private var title: String? = null,
                          var color: Int? = null) : StatusItem(itemId, checked, title) {
    override val level: Int
        get() = itemId

    override var isEnabled: Boolean
        get() = checked
        set(enabled) {
            checked = enabled
        }

    override val label: String?
        get() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStreamColorItem) return false

        if (level != other.level) return false
        if (isEnabled != other.isEnabled) return false
        if (label != other.label) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ColorDataStreamValueItem(id=${level}, checked=${isEnabled}, title=${label}, color=$color)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeString(title)
        // The argument is evaluated first, so a non-null colour writes a flag of 1 and then the
        // colour, for example 1 then 5 for colour 5. A null colour writes only 0.
        dest.writeInt(color?.let {
            dest.writeInt(1)
            it
        } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<DataStreamColorItem> {
        override fun newArray(size: Int): Array<DataStreamColorItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): DataStreamColorItem? {
            val itemId = source.readInt()
            val checked = source.readInt() != 0
            val title = source.readString()
            val color = if (source.readInt() == 0) null else source.readInt()
            return DataStreamColorItem(itemId, checked, title, color)
        }
    }
}
