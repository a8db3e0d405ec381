/*
 * Parcelable holder of optional min, max and default doubles, compared and hashed field by field.
 * Each value is parceled as a presence flag, followed by the double only when it is present.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class NumberRange(
    var min: Double? = null,
    var max: Double? = null,
    var defaultValue: Double? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberRange) return false
        if (min != other.min) return false
        if (max != other.max) return false
        return defaultValue == other.defaultValue
    }

    override fun hashCode(): Int {
        var result = min?.hashCode() ?: 0
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + (defaultValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MinMaxDefaultValueListItemDTO(min=$min, max=$max, defaultValue=$defaultValue)"
    }

    /**
     * Example: min null, max 5.0 and default null write int 0, int 1, double 5.0, int 0; skipping
     * the double for null keeps the stream aligned with the creator.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        min?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run {
            out.writeInt(0)
        }
        max?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run {
            out.writeInt(0)
        }
        defaultValue?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run {
            out.writeInt(0)
        }
    }

    class MinMaxDefaultValueListItemCreator : Parcelable.Creator<NumberRange> {
        override fun createFromParcel(`in`: Parcel): NumberRange {
            // A flag of 0 means null and no double follows; any other flag is followed by the
            // value, so the read order must match writeToParcel.
            val min = if (`in`.readInt() == 0) null else `in`.readDouble()
            val max = if (`in`.readInt() == 0) null else `in`.readDouble()
            val defaultValue = if (`in`.readInt() == 0) null else `in`.readDouble()
            return NumberRange(min, max, defaultValue)
        }

        override fun newArray(size: Int): Array<NumberRange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field, as Android's Parcelable machinery expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NumberRange> = MinMaxDefaultValueListItemCreator()
    }
}
