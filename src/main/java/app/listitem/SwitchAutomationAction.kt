/*
 * Parcelable automation action that pairs a data stream id and name with a boolean checked flag
 * and an optional subtitle. The nested creator reads the fields back by position, in the same
 * order that writeToParcel writes them.
 */
package app.listitem

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class SwitchAutomationAction(
    override val dataStreamId: Int,
    val dataStreamName: CharSequence,
    val checked: Boolean,
    override var subtitle: CharSequence? = null
) : AutomationAction(dataStreamId, dataStreamName, subtitle) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dataStreamId)
        TextUtils.writeToParcel(dataStreamName, out, flags)
        // The checked flag is stored as an Int, 1 for true and 0 for false, and the creator treats
        // any nonzero value as true.
        out.writeInt(if (checked) 1 else 0)
        TextUtils.writeToParcel(subtitle, out, flags)
    }

    class SwitchActionCreator : Parcelable.Creator<SwitchAutomationAction> {
        override fun createFromParcel(parcel: Parcel): SwitchAutomationAction {
            return SwitchAutomationAction(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SwitchAutomationAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchAutomationAction> = SwitchActionCreator()
    }
}
