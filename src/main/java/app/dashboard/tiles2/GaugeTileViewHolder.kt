/*
 * Sets up a gauge tile at construction with colours from the tile view's theme and one percentage
 * stream starting at 50, then binds both through the two-argument bindTile. No
 * stateChangeSupported setting is made here, and bindTile runs only after every template field and
 * the stream are set.
 */
package app.dashboard.tiles2

import app.binding4.GaugeTileBinding
import app.ids.ColorRes
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate
import com.zenbefen.android.model.core.widget.displays.ColorRamp

class GaugeTileViewHolder(binding: GaugeTileBinding) : TileViewHolder(
    TileMode.GAUGE,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        val template = GaugeTileTemplate()

        // One text colour feeds value, label and icon, so all three match.
        val textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.textColor)
        template.valueColor = textColor
        template.labelColor = textColor
        template.iconColor = textColor
        template.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.tileColor)
        template.indicatorColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.levelColor)
        // The line ramp runs from the level colour, which is also the indicator colour, to the
        // ramp colour.
        template.lineColorRamp = ColorRamp(
            intArrayOf(
                ThemeColors.resolveViewColor(binding.tile, ColorRes.levelColor),
                ThemeColors.resolveViewColor(binding.tile, ColorRes.rampColor)
            )
        )
        template.lineWidth = 50
        template.isShowValue = true

        val datastream = DataStream().also {
            // The range is 0 to 100 as a double with percentage units, so the value 50 places the
            // gauge at half.
            it.valueType = DoubleValueType(0f, 100f, DecimalsFormat.NO_FRACTION)
            it.units = MeasurementUnit.Percentage
            it.value = "50"
        }
        val tile = Tile().also {
            it.dataStreams = arrayOf(datastream)
        }

        binding.tile.bindTile(tile, template)
    }

    companion object
}
