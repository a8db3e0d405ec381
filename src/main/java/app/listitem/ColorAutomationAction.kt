/*
 * Parcelable automation action that pairs a data stream id and name with an integer color and an
 * optional subtitle. writeToParcel and the nested creator must stay in lockstep, because the
 * fields are read back purely by position.
 */
package app.listitem

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ColorAutomationAction(
    override val dataStreamId: Int,
    val dataStreamName: CharSequence,
    val color: Int,
    override var subtitle: CharSequence? = null
) : AutomationAction(dataStreamId, dataStreamName, subtitle) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order id, name, color, subtitle. TextUtils writes a null marker
     * for a null subtitle, so the subtitle comes back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dataStreamId)
        TextUtils.writeToParcel(dataStreamName, out, flags)
        out.writeInt(color)
        TextUtils.writeToParcel(subtitle, out, flags)
    }

    class ColorActionCreator : Parcelable.Creator<ColorAutomationAction> {
        override fun createFromParcel(parcel: Parcel): ColorAutomationAction {
            return ColorAutomationAction(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ColorAutomationAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAutomationAction> = ColorActionCreator()
    }
}
