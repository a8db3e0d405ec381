/*
 * Holds the settings of six comparison conditions, named equal through lesser-or-equal, as a
 * sealed family; no comparison is evaluated here. Each variant pairs a mutable threshold value
 * with min, max, a MeasurementUnit and a DecimalsFormat, and passes its own fixed Ids constant up
 * to the base, so the item id comes from the concrete type and is never parcelled. Every variant
 * writes its fields to an Android Parcel in one fixed order, and its companion CREATOR reads that
 * same order back, so writer and reader must always change together.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable

import m2.Ids
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit

/**
 * The id passed to IdentifiedItem is the one getItemId returns. Each subclass overrides value with
 * its own constructor property, so reading or writing value through a CompareCondition reference
 * reaches the subclass field.
 */
sealed class CompareCondition(private val itemId: Int, open var value: Double) : IdentifiedItem(itemId) {
    /**
     * Returns the constructor-supplied id, which for every subclass is a fixed Ids constant rather
     * than anything read from a parcel.
     */
    override fun getItemId(): Int = itemId


    /**
     * value is a var and also a data-class constructor property, so changing it changes equals and
     * hashCode; an item mutated while held in a HashSet or used as a map key can no longer be
     * found there. Two different subclasses with identical fields are still unequal, because
     * data-class equals also compares the class.
     */
    data class EqualItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.EQUAL, value) {

        /**
         * Zero reports that the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes three doubles and then two strings; for example, EqualItem(5.0, 0.0, 10.0, unit,
         * format) writes 5.0, 0.0, 10.0, unit.name and format.name in that order, and writes no
         * id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class EqualItemCreator : Parcelable.Creator<EqualItem> {
            override fun createFromParcel(input: Parcel): EqualItem {
                // Arguments are read by position to match writeToParcel: the first double becomes
                // value, then min, then max. A null string fails at !! with NullPointerException,
                // and an unknown enum name makes valueOf throw IllegalArgumentException.
                return EqualItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            /**
             * Allocates an array of nulls of the requested size for the caller to fill.
             */
            override fun newArray(size: Int): Array<EqualItem?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EqualItem> = EqualItemCreator()
        }
    }

    /**
     * The payload is identical to EqualItem's, so nothing in the written bytes tells the two
     * apart; the type is known only from which CREATOR reads it back.
     */
    data class NotEqualItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.NOT_EQUAL, value) {

        override fun describeContents(): Int = 0

        /**
         * This write order must stay identical to the reads in NotEqualItemCreator. Because min
         * and max are both doubles, swapping them in only one place would go unnoticed and
         * silently exchange them on readback.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class NotEqualItemCreator : Parcelable.Creator<NotEqualItem> {
            override fun createFromParcel(input: Parcel): NotEqualItem {
                return NotEqualItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<NotEqualItem?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotEqualItem> = NotEqualItemCreator()
        }
    }

    /**
     * Carries Ids.GREATER_THAN. min and max are stored and parcelled as given, with no check here
     * that min <= max or that value lies between them.
     */
    data class GreaterThanItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.GREATER_THAN, value) {

        override fun describeContents(): Int = 0

        /**
         * Enum fields are stored as their declared names, not ordinals, so reordering the
         * constants keeps parcels readable, but renaming a constant makes valueOf fail on parcels
         * written with the old name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class GreaterThanItemCreator : Parcelable.Creator<GreaterThanItem> {
            override fun createFromParcel(input: Parcel): GreaterThanItem {
                // Readback does no validation: the value, min and max that were written come back
                // unchanged.
                return GreaterThanItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<GreaterThanItem?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GreaterThanItem> = GreaterThanItemCreator()
        }
    }

    /**
     * Has the same structure under Ids.GREATER_THAN_OR_EQUAL. Adding a field means editing the
     * constructor, writeToParcel and the creator together, at the same position in both parcel
     * methods.
     */
    data class GreaterThanOrEqualItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.GREATER_THAN_OR_EQUAL, value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class GreaterThanOrEqualItemCreator : Parcelable.Creator<GreaterThanOrEqualItem> {
            override fun createFromParcel(input: Parcel): GreaterThanOrEqualItem {
                return GreaterThanOrEqualItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<GreaterThanOrEqualItem?> = arrayOfNulls(size)
        }

        /**
         * Each subclass needs its own CREATOR, because the sealed base declares none.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GreaterThanOrEqualItem> = GreaterThanOrEqualItemCreator()
        }
    }

    /**
     * Uses Ids.LESSER_THAN. Like its siblings, copy() keeps the same class and therefore the same
     * id, since the id is fixed by the superclass call.
     */
    data class LesserThanItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.LESSER_THAN, value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class LesserThanItemCreator : Parcelable.Creator<LesserThanItem> {
            override fun createFromParcel(input: Parcel): LesserThanItem {
                // valueOf matches the stored name exactly, including case.
                return LesserThanItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<LesserThanItem?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LesserThanItem> = LesserThanItemCreator()
        }
    }

    /**
     * Uses Ids.LESSER_THAN_OR_EQUAL with the same five-field parcel layout as the other five
     * subclasses.
     */
    data class LesserThanOrEqualItem(
        override var value: Double,
        val min: Double,
        val max: Double,
        val unit: MeasurementUnit,
        val format: DecimalsFormat) : CompareCondition(Ids.LESSER_THAN_OR_EQUAL, value) {

        override fun describeContents(): Int = 0

        /**
         * Inside with(out) every call goes to the parcel; the last call returns Unit, which
         * becomes writeToParcel's result.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
            writeDouble(value)
            writeDouble(min)
            writeDouble(max)
            writeString(unit.name)
            writeString(format.name)
        }

        class LesserThanOrEqualItemCreator : Parcelable.Creator<LesserThanOrEqualItem> {
            override fun createFromParcel(input: Parcel): LesserThanOrEqualItem {
                return LesserThanOrEqualItem(
                    input.readDouble(),
                    input.readDouble(),
                    input.readDouble(),
                    MeasurementUnit.valueOf(input.readString()!!),
                    DecimalsFormat.valueOf(input.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<LesserThanOrEqualItem?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * Without this static CREATOR, Android cannot find a creator for
             * LesserThanOrEqualItem, and unparcelling it fails at runtime.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<LesserThanOrEqualItem> = LesserThanOrEqualItemCreator()
        }
    }

}
