/*
 * Parcelable label state with value equality over all four fields; writeToParcel and
 * LabelListItemCreator must keep the same field order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class LabelDto(
    var iconOn: Boolean = true,
    var icon: String? = null,
    var text: String? = null,
    var visible: Boolean = true
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelDto) return false
        if (iconOn != other.iconOn) return false
        if (icon != other.icon) return false
        if (text != other.text) return false
        return visible == other.visible
    }

    /**
     * Combines the same fields that equals compares, so equal labels hash alike.
     */
    override fun hashCode(): Int {
        var result = if (iconOn) 1 else 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (if (visible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LabelListItemDTO(iconOn=$iconOn, icon=$icon, text=$text, visible=$visible)"
    }

    /**
     * The order is iconOn, icon, text, visible; booleans go out as 1 or 0, and any nonzero int
     * reads back as true.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(if (iconOn) 1 else 0)
        out.writeString(icon)
        out.writeString(text)
        out.writeInt(if (visible) 1 else 0)
    }

    class LabelListItemCreator : Parcelable.Creator<LabelDto> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
         * later value.
         */
        override fun createFromParcel(`in`: Parcel) =
            LabelDto(
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0
            )

        override fun newArray(size: Int): Array<LabelDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field because Android's Parcelable machinery looks CREATOR up that
         * way.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LabelDto> = LabelListItemCreator()
    }
}
