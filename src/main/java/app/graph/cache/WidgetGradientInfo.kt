/*
 * Holds a widget's gradient settings (a color ramp, a chosen color, two limits and a stream id)
 * and flattens them into an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * on field order: ramp, color, solid flag, count, selected flag, stream id.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import theme.defaults.ThemeColors

/**
 * color defaults to the first entry of colorRamp.colorsAsInt, or ThemeColors.brandColor when that
 * is empty; isGradientSelected defaults to true only when colorRamp.colors holds two or more
 * entries, e.g. three colors give true.
 */
data class WidgetGradientInfo(
    var colorRamp: ColorRamp,
    var color: Int = colorRamp.colorsAsInt.getOrNull(0) ?: ThemeColors.brandColor,
    val isSolidGradientOnly: Boolean,
    val maxGradientColorCount: Int,
    var isGradientSelected: Boolean = colorRamp.colors.size >= 2,
    val dataStreamId: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(colorRamp, flags)
        parcel.writeInt(color)
        parcel.writeInt(if (isSolidGradientOnly) 1 else 0)
        parcel.writeInt(maxGradientColorCount)
        parcel.writeInt(if (isGradientSelected) 1 else 0)
        parcel.writeInt(dataStreamId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetGradientInfo> {
        override fun createFromParcel(parcel: Parcel): WidgetGradientInfo {
            // All six values are passed by position, so the defaults are not recomputed and the
            // decoded color and flag stay as written; a null ramp read throws at the !!.
            return WidgetGradientInfo(
                parcel.readParcelable<ColorRamp>(WidgetGradientInfo::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WidgetGradientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
