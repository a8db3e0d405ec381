/*
 * Numeric value item for an automation: a nullable value with min and max bounds, an optional
 * step, a unit, a decimal format and a data type, plus level, isEnabled and label passed to
 * StatusItem. equals and hashCode cover every field. writeToParcel and CREATOR must keep the same
 * field order. Each nullable double is preceded by a 0/1 presence int, and enums travel by name.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit

/**
 * min and max are not enforced here; value is neither clamped nor checked against them.
 */
class NumberDataStreamValueItem(
    override val level: Int,
    override var isEnabled: Boolean = false,
    override val label: String? = null,
    var value: Double? = null,
    val min: Double,
    val max: Double,
    val step: Double? = null,
    val unit: MeasurementUnit,
    val format: DecimalsFormat,
    val dataType: DataType = DataType.DOUBLE,
) : StatusItem(level, isEnabled, label) {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberDataStreamValueItem) return false

        if (level != other.level) return false
        if (isEnabled != other.isEnabled) return false
        if (label != other.label) return false
        if (value != other.value) return false
        // compareTo on the non-null doubles treats NaN as equal to NaN and 0.0 as different from
        // -0.0, matching what Double.hashCode produces below.
        if (min.compareTo(other.min) != 0) return false
        if (max.compareTo(other.max) != 0) return false
        if (step != other.step) return false
        if (unit != other.unit) return false
        if (format != other.format) return false
        return dataType == other.dataType
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + (step?.hashCode() ?: 0)
        result = 31 * result + unit.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + dataType.hashCode()
        return result
    }

    override fun toString(): String {
        return "NumberDataStreamValueItem(" +
                "id=$level, " +
                "checked=$isEnabled, " +
                "title=$label, " +
                "value=$value, " +
                "min=$min, " +
                "max=$max, " +
                "step=$step, " +
                "unit=$unit, " +
                "format=$format, " +
                "dataType=$dataType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(label)
        // The presence flag is 0 for null, or 1 followed by the double, so a value of 2.5 writes 1
        // and then 2.5.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(value!!)
        }

        dest.writeDouble(min)
        dest.writeDouble(max)

        if (step == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(step)
        }

        // Enums are written by name; valueOf on read throws if a name is unknown.
        dest.writeString(unit.name)
        dest.writeString(format.name)
        dest.writeString(dataType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumberDataStreamValueItem> =
            object : Parcelable.Creator<NumberDataStreamValueItem> {
                override fun createFromParcel(source: Parcel): NumberDataStreamValueItem {
                    // Arguments are read positionally in write order. Each inline readInt presence
                    // check decides whether a readDouble follows, so reordering these arguments
                    // would misalign every later field.
                    return NumberDataStreamValueItem(
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        MeasurementUnit.valueOf(source.readString()!!),
                        DecimalsFormat.valueOf(source.readString()!!),
                        DataType.valueOf(source.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<NumberDataStreamValueItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
