/*
 * Trigger template keyed by a data stream id with an optional condition, flattened to a Parcel and
 * rebuilt by CREATOR in the same field order.
 */
package com.zenbefen.android.model.core.automation.template.trigger

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition

data class DataStreamTriggerTemplate(
    val dataStreamId: Int,
    val condition: BaseAutomationCondition?
) : BaseTriggerTemplate {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dataStreamId)
        // A null condition is written as a null marker, so createFromParcel gets null back; the
        // order int-then-parcelable must match the read side.
        out.writeParcelable(condition, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DataStreamTriggerTemplate> =
            object : Parcelable.Creator<DataStreamTriggerTemplate> {
                override fun createFromParcel(source: Parcel): DataStreamTriggerTemplate {
                    return DataStreamTriggerTemplate(
                        source.readInt(),
                        source.readParcelable(DataStreamTriggerTemplate::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<DataStreamTriggerTemplate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
