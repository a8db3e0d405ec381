/*
 * Parcelable automation action that pairs a data stream id and name with a CharSequence value and
 * an optional subtitle.
 */
package app.listitem

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ValueAutomationAction(
    override val dataStreamId: Int,
    val dataStreamName: CharSequence,
    val value: CharSequence,
    override var subtitle: CharSequence? = null
) : AutomationAction(dataStreamId, dataStreamName, subtitle) {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All three text fields go through TextUtils, so ParcelableSpan styling on the name, value and
     * subtitle is kept. The write order is id, name, value, subtitle.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dataStreamId)
        TextUtils.writeToParcel(dataStreamName, out, flags)
        TextUtils.writeToParcel(value, out, flags)
        TextUtils.writeToParcel(subtitle, out, flags)
    }

    class ValueActionCreator : Parcelable.Creator<ValueAutomationAction> {
        /**
         * Reads the three CharSequences in the same order they were written, so swapping any two
         * reads would quietly mix up the name, value and subtitle.
         */
        override fun createFromParcel(parcel: Parcel): ValueAutomationAction {
            return ValueAutomationAction(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ValueAutomationAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueAutomationAction> = ValueActionCreator()
    }
}
