/*
 * Clock-time trigger template pairing weekday numbers with an optional LocalTime, compared by
 * array content and sent through a Parcel via CREATOR.
 */
package com.zenbefen.android.model.core.automation.template.trigger

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalTime

data class TimeTriggerTemplate(
    val days: IntArray? = IntArray(0),
    val time: LocalTime?
) : BaseTriggerTemplate {

    override fun describeContents() = 0

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimeTriggerTemplate
        if (!days.contentEquals(other.days)) return false
        if (time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        // A null array and a null time both count as 0, so the hash stays consistent with equals
        // when either field is null.
        return days.contentHashCode() * 31 + (time?.hashCode() ?: 0)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeIntArray(days)
        // LocalTime goes through Java serialization, which also accepts null and reads it back as
        // null.
        out.writeSerializable(time)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimeTriggerTemplate> =
            object : Parcelable.Creator<TimeTriggerTemplate> {
                override fun createFromParcel(source: Parcel): TimeTriggerTemplate {
                    return TimeTriggerTemplate(
                        source.createIntArray(),
                        source.readSerializable() as LocalTime?
                    )
                }

                override fun newArray(size: Int): Array<TimeTriggerTemplate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
