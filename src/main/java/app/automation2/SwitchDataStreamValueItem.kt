/*
 * Describes a checkable status entry for a numeric data-stream value bounded by min and max, with
 * a DecimalsFormat and a DataType that defaults to DOUBLE. It maps id, checked and title onto
 * StatusItem's level, isEnabled and label. CREATOR and writeToParcel share one field layout, and
 * equals and hashCode are built over the same properties so equal items hash alike.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat

internal class SwitchDataStreamValueItem(
    private val id: Int,
    private var checked: Boolean = false,
    private val title: String? = null,
    var value: Double? = null,
    val min: Double,
    val max: Double,
    val format: DecimalsFormat,
    val dataType: DataType = DataType.DOUBLE
) : StatusItem(id, checked, title) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SwitchDataStreamValueItem> =
            object : Parcelable.Creator<SwitchDataStreamValueItem> {
                override fun createFromParcel(parcel: Parcel): SwitchDataStreamValueItem {
                    // Fields come back in write order; value sits behind a presence int, and the
                    // two enums are rebuilt from their names, so valueOf throws
                    // IllegalArgumentException if a stored name no longer exists.
                    return SwitchDataStreamValueItem(
                        id = parcel.readInt(),
                        checked = parcel.readInt() != 0,
                        title = parcel.readString(),
                        value = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        min = parcel.readDouble(),
                        max = parcel.readDouble(),
                        format = DecimalsFormat.valueOf(parcel.readString()!!),
                        dataType = DataType.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<SwitchDataStreamValueItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Backed by this class's own checked property; setting it changes the result of equals,
     * hashCode and the parcel contents.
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
        if (other !is SwitchDataStreamValueItem) return false

        if (level != other.level) return false
        if (isEnabled != other.isEnabled) return false
        if (title != other.title) return false
        if (value != other.value) return false
        // compareTo is used instead of == so the test matches Double.hashCode: NaN equals NaN,
        // while 0.0 and -0.0 differ.
        if (min.compareTo(other.min) != 0) return false
        if (max.compareTo(other.max) != 0) return false
        if (format != other.format) return false
        if (dataType != other.dataType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + dataType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwitchDataStreamValueItem(" +
                "id=${level}" +
                ", checked=${isEnabled}" +
                ", title=$title" +
                ", value=$value" +
                ", min=$min" +
                ", max=$max" +
                ", format=$format" +
                ", dataType=$dataType" +
                ')'
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (checked) 1 else 0)
        out.writeString(title)
        // A value of 2.5 is written as 1 then 2.5; null is written as a lone 0, which the reader
        // turns back into null without reading a double.
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(value!!)
        }
        out.writeDouble(min)
        out.writeDouble(max)
        // Enums are stored by name rather than ordinal, so the reader depends only on the names
        // staying the same.
        out.writeString(format.name)
        out.writeString(dataType.name)
    }

}
