/*
 * Models the tile-list tab as a Parcelable value holding three resource ids plus an optional icon
 * spec, and passes ViewIds.tileListTab as the first BaseTab argument. The parcel layout is three
 * ints followed by the icon spec, and createFromParcel reads them back in that order. equals,
 * hashCode and toString cover all four fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import cc.zenbefen.theme.utils.ZenbefenIcons
import id.DefaultResIds
import id.ViewIds

/**
 * Tile list tab with a fixed view id; iconImage defaults to ZenbefenIcons.getDefaultIcon() and may be
 * null.
 */
class TileListTab(
        override val iconResId: Int = DefaultResIds.tileListIcon,
        override val selectedIconResId: Int = DefaultResIds.tileListIcon,
        override val titleResId: Int = DefaultResIds.tileListTitle,
        private val iconImage: ZenbefenIcons.IconSpec? = ZenbefenIcons.getDefaultIcon()) :
        BaseTab(ViewIds.tileListTab, iconResId, selectedIconResId, titleResId, null) {

    fun getIconImage(): ZenbefenIcons.IconSpec? {
        return iconImage
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconResId)
        out.writeInt(selectedIconResId)
        out.writeInt(titleResId)
        // writeParcelable accepts a null icon here, and that null comes back as an explicit
        // constructor argument, so an unparcelled tab keeps null rather than getting the
        // getDefaultIcon default.
        out.writeParcelable(iconImage, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TileListTab) {
            return false
        }

        if (this.iconResId != other.iconResId) {
            return false
        }
        if (selectedIconResId != other.selectedIconResId) {
            return false
        }
        if (titleResId != other.titleResId) {
            return false
        }
        return iconImage == other.iconImage
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + selectedIconResId
        result = 31 * result + titleResId
        // A null icon adds 0; the smart cast works because iconImage is a private val.
        result = 31 * result + if (iconImage != null) iconImage.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "TileListTab(iconResId=$iconResId, selectedIconResId=$selectedIconResId, titleResId=$titleResId, iconImage=$iconImage)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileListTab> = TileListTabCreator()
    }

    class TileListTabCreator : Parcelable.Creator<TileListTab> {
        override fun createFromParcel(parcel: Parcel): TileListTab {
            // readParcelable uses the given class loader to find the IconSpec class recorded in
            // the parcel, so the icon is rebuilt with its concrete type.
            return TileListTab(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readParcelable<ZenbefenIcons.IconSpec>(TileListTab::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<TileListTab?> {
            return arrayOfNulls(size)
        }
    }
}
