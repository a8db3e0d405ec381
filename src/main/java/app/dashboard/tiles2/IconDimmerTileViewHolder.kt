/*
 * Sets up an icon-dimmer tile at construction with a circular icon background, colours from the
 * tile view's theme and one percentage stream starting at 50. stateChangeSupported is cleared,
 * then bindIcon runs before bind. The base TileViewHolder has already set title, status, click
 * forwarding and description texts from TileMode.ICON_DIMMER.
 */
package app.dashboard.tiles2

import app.binding4.IconDimmerTileBinding
import app.ids.ColorRes
import app.ids.ResourceIds
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class IconDimmerTileViewHolder(binding: IconDimmerTileBinding) : TileViewHolder(
    TileMode.ICON_DIMMER,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        val template = IconDimmerTileTemplate()
        template.iconBgShape = Shape.CIRCLE
        // Text and icon use the off text colour; the level foreground takes the on tile colour and
        // its background the off tile colour, while the tile itself keeps the plain tile colour.
        template.textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.offTextColor)
        template.iconColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.offTextColor)
        template.levelFgColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.onTileColor)
        template.levelBgColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.offTileColor)
        template.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.tileColor)
        template.iconName = binding.root.resources.getString(ResourceIds.dimmerIconName)
        template.icon = binding.root.resources.getString(ResourceIds.dimmerIconName)

        val datastream = DataStream().also {
            // The range is 0 to 100 with percentage units, so 50 starts the level at half.
            it.valueType = DoubleValueType(0f, 100f, DecimalsFormat.NO_FRACTION)
            it.units = MeasurementUnit.Percentage
            it.value = "50"
        }
        val tile = Tile().also {
            it.dataStreams = arrayOf(datastream)
        }

        binding.tile.stateChangeSupported = false

        binding.tile.bindIcon(template)
        binding.tile.bind(tile, template, false)
    }
}
