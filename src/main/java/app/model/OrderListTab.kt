/*
 * Models the order-list tab as a Parcelable value whose three resource ids default to
 * DefaultResIds entries, while the first BaseTab argument is always ViewIds.orderListTab.
 * writeToParcel and the nested creator must agree on field order, and equals, hashCode and
 * toString cover the same three ids.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import id.DefaultResIds
import id.ViewIds

class OrderListTab(
        override val iconResId: Int = DefaultResIds.orderListIcon,
        override val selectedIconResId: Int = DefaultResIds.orderListIcon,
        override val titleResId: Int = DefaultResIds.orderListTitle) :

        BaseTab(ViewIds.orderListTab, iconResId, selectedIconResId, titleResId, null) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the three ids are written, because the fixed ViewIds value comes back through the
        // constructor; keep these writes in the order createFromParcel reads them.
        out.writeInt(iconResId)
        out.writeInt(selectedIconResId)
        out.writeInt(titleResId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OrderListTab) {
            return false
        }

        if (iconResId != other.iconResId) {
            return false
        }
        if (selectedIconResId != other.selectedIconResId) {
            return false
        }
        return titleResId == other.titleResId
    }

    override fun hashCode(): Int {
        // Folds the same fields equals compares, using 31 as the multiplier; for example, ids 1, 2
        // and 3 give (1*31+2)*31+3 = 1026.
        var result = iconResId
        result = 31 * result + selectedIconResId
        result = 31 * result + titleResId
        return result
    }

    override fun toString(): String {
        return "OrderListTab(iconResId=$iconResId, selectedIconResId=$selectedIconResId, titleResId=$titleResId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListTab> = OrderListTabCreator()
    }

    class OrderListTabCreator : Parcelable.Creator<OrderListTab> {
        override fun createFromParcel(parcel: Parcel): OrderListTab {
            return OrderListTab(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<OrderListTab?> {
            return arrayOfNulls(size)
        }
    }
}
