/*
 * Models numeric rule choices that test whether a value lies inside or outside a range. Each
 * variant passes its own Ids identifier to the base item, and getItemId returns it. The variant
 * stores the editable bounds min and max, the range rangeMin to rangeMax, a measurement unit and a
 * decimals format. Both variants parcel those six values in one fixed order and rebuild them
 * positionally through their creators.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import m2.Ids

/**
 * type is fixed per subclass, so getItemId tells a between rule from a not-between rule without a
 * type check.
 */
sealed class NumericRuleItem(private val type: Int, open var min: Double, open var max: Double) : IdentifiedItem(type) {

    override fun getItemId(): Int {
        return type
    }

    /**
     * min and max are mutable overrides, so reads and writes through any NumericRuleItem reference
     * reach these properties. rangeMin, rangeMax, unit and format are fixed at construction.
     */
    class BetweenItem(override var min: Double,
                      override var max: Double,
                      val rangeMin: Double,
                      val rangeMax: Double,
                      val unit: MeasurementUnit,
                      val format: DecimalsFormat) : NumericRuleItem(Ids.BETWEEN, min, max), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * All six fields take part, the doubles through compareTo, and hashCode uses the same six
         * so that equal items hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BetweenItem) return false

            if (min.compareTo(other.min) != 0) return false
            if (max.compareTo(other.max) != 0) return false
            if (rangeMin.compareTo(other.rangeMin) != 0) return false
            if (rangeMax.compareTo(other.rangeMax) != 0) return false
            if (unit != other.unit) return false
            if (format != other.format) return false

            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies the running result by 31 before adding the next field, so
            // swapping min and max usually changes the hash; the arithmetic wraps on Int overflow.
            var result = min.hashCode()
            result = 31 * result + max.hashCode()
            result = 31 * result + rangeMin.hashCode()
            result = 31 * result + rangeMax.hashCode()
            result = 31 * result + unit.hashCode()
            result = 31 * result + format.hashCode()
            return result
        }

        override fun toString(): String {
            return "BetweenItem(min=$min, max=$max, rangeMin=$rangeMin, rangeMax=$rangeMax, unit=$unit, format=$format)"
        }

        /**
         * The order is min, max, rangeMin, rangeMax, unit, format. The creator reads positionally,
         * so any reordering here must be mirrored there.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(min)
            dest.writeDouble(max)
            dest.writeDouble(rangeMin)
            dest.writeDouble(rangeMax)
            // Enums travel as their constant name and are restored with valueOf, which throws if
            // the name is not a constant of that enum.
            dest.writeString(unit.name)
            dest.writeString(format.name)
        }

        class BetweenItemCreator : Parcelable.Creator<BetweenItem> {

            override fun createFromParcel(source: Parcel): BetweenItem {
                // The four readDouble calls fill min, max, rangeMin and rangeMax in that order; a
                // null string for unit or format throws from the non-null assertion.
                return BetweenItem(
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        MeasurementUnit.valueOf(source.readString()!!),
                        DecimalsFormat.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<BetweenItem?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BetweenItem> = BetweenItemCreator()
        }

    }

    /**
     * Has the same fields and parcel layout as BetweenItem but is tagged with Ids.NOT_BETWEEN, so
     * only the class and the item id tell the two apart.
     */
    class NotBetweenItem(override var min: Double,
                         override var max: Double,
                         val rangeMin: Double,
                         val rangeMax: Double,
                         val unit: MeasurementUnit,
                         val format: DecimalsFormat) : NumericRuleItem(Ids.NOT_BETWEEN, min, max), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only another NotBetweenItem can match, so a between rule and a not-between rule with
         * equal numbers are never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotBetweenItem) return false

            if (min.compareTo(other.min) != 0) return false
            if (max.compareTo(other.max) != 0) return false
            if (rangeMin.compareTo(other.rangeMin) != 0) return false
            if (rangeMax.compareTo(other.rangeMax) != 0) return false
            if (unit != other.unit) return false
            if (format != other.format) return false

            return true
        }

        override fun hashCode(): Int {
            var result = min.hashCode()
            result = 31 * result + max.hashCode()
            result = 31 * result + rangeMin.hashCode()
            result = 31 * result + rangeMax.hashCode()
            result = 31 * result + unit.hashCode()
            result = 31 * result + format.hashCode()
            return result
        }

        override fun toString(): String {
            return "NotBetweenItem(min=$min, max=$max, rangeMin=$rangeMin, rangeMax=$rangeMax, unit=$unit, format=$format)"
        }

        /**
         * Must stay in the same order as the reads in NotBetweenItemCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(min)
            dest.writeDouble(max)
            dest.writeDouble(rangeMin)
            dest.writeDouble(rangeMax)
            dest.writeString(unit.name)
            dest.writeString(format.name)
        }

        class NotBetweenItemCreator : Parcelable.Creator<NotBetweenItem> {

            override fun createFromParcel(source: Parcel): NotBetweenItem {
                return NotBetweenItem(
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        MeasurementUnit.valueOf(source.readString()!!),
                        DecimalsFormat.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<NotBetweenItem?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotBetweenItem> = NotBetweenItemCreator()
        }

    }

}
