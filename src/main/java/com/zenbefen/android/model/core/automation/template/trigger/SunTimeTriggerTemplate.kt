/*
 * Sun-time trigger template holding weekday numbers, a time value and a sunrise/sunset kind, with
 * equality by array content and a Parcel round trip through CREATOR.
 */
package com.zenbefen.android.model.core.automation.template.trigger

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.trigger.SunsetTriggerType

data class SunTimeTriggerTemplate(
    val days: IntArray? = IntArray(0),
    val time: Int = 0,
    val type: SunsetTriggerType = SunsetTriggerType.AT_SUNRISE
) : BaseTriggerTemplate {

    override fun describeContents() = 0

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SunTimeTriggerTemplate
        if (!days.contentEquals(other.days)) return false
        if (time != other.time) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        // A null days array hashes to 0, so days = null, time = 5 gives (0 * 31 + 5) * 31 +
        // type.hashCode(); the result matches the content-based equals.
        return (days.contentHashCode() * 31 + time) * 31 + type.hashCode()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeIntArray(days)
        out.writeInt(time)
        // The enum goes by its name, so reordering SunsetTriggerType constants keeps old parcels
        // readable, but renaming one makes enumValueOf throw on read.
        out.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SunTimeTriggerTemplate> =
            object : Parcelable.Creator<SunTimeTriggerTemplate> {
                override fun createFromParcel(source: Parcel): SunTimeTriggerTemplate {
                    return SunTimeTriggerTemplate(
                        source.createIntArray(),
                        source.readInt(),
                        enumValueOf(source.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<SunTimeTriggerTemplate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
