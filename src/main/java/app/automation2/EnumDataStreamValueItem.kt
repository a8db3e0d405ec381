/*
 * Describes a checkable status entry for an enumerated data-stream value: it carries an optional
 * selected key and text value plus the DataStreamEnumValue mappings, and exposes id, checked and
 * title to StatusItem as level, isEnabled and label. Instances cross Parcel boundaries, where
 * writeToParcel and CREATOR follow one field order that must stay matched.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue

internal class EnumDataStreamValueItem(
    private val id: Int,
    private var checked: Boolean = false,
    private val title: String? = null,
    var key: Int? = null,
    var value: String? = null,
    val mappings: Array<DataStreamEnumValue> = emptyArray()
) : StatusItem(id, checked, title) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EnumDataStreamValueItem> =
            object : Parcelable.Creator<EnumDataStreamValueItem> {
                override fun createFromParcel(parcel: Parcel): EnumDataStreamValueItem {
                    // Arguments are evaluated in the order written, matching writeToParcel: id,
                    // checked as 0 or 1, title, key behind a presence flag, value, then the
                    // mappings count and items.
                    return EnumDataStreamValueItem(
                        id = parcel.readInt(),
                        checked = parcel.readInt() != 0,
                        title = parcel.readString(),
                        key = if (parcel.readInt() == 0) null else parcel.readInt(),
                        value = parcel.readString(),
                        mappings = Array(parcel.readInt()) {
                            parcel.readParcelable<DataStreamEnumValue>(EnumDataStreamValueItem::class.java.classLoader)!!
                        }
                    )
                }

                override fun newArray(size: Int): Array<EnumDataStreamValueItem?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads and writes this class's own checked property, so toggling it changes what equals,
     * hashCode, toString and writeToParcel see.
     */
    override var isEnabled: Boolean
        get() = checked
        set(enabled) {
            checked = enabled
        }


    override val level: Int
        get() = id

    override val label: String?
        get() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EnumDataStreamValueItem

        // Equality covers level, isEnabled, key, value and the mappings contents compared element
        // by element; hashCode below mixes the same properties.
        if (level != other.level) return false
        if (isEnabled != other.isEnabled) return false
        if (key != other.key) return false
        if (value != other.value) return false
        if (!mappings.contentEquals(other.mappings)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + isEnabled.hashCode()
        // A null key contributes 0, the same as key 0.
        result = 31 * result + (key ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + mappings.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "EnumDataStreamValueItem(" +
                "id=${level}" +
                ", checked=${isEnabled}" +
                ", title=$title" +
                ", key=$key" +
                ", value=$value" +
                ", mappings=${mappings.contentToString()}" +
                ')'
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (checked) 1 else 0)
        out.writeString(title)
        // For key 7 the parcel gets 1 then 7; for null it gets only 0, and the reader then skips
        // the second read and yields null.
        if (key == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(key!!)
        }
        out.writeString(value)
        out.writeInt(mappings.size)
        for (item in mappings) {
            out.writeParcelable(item, flags)
        }
    }

}
