/*
 * Sets up a dimmer tile at construction: a template coloured from the tile view's theme and a Tile
 * with one percentage stream starting at 50 are bound to the tile view. stateChangeSupported is
 * cleared first, then bindIcon runs before bindTile. The base TileViewHolder has already set
 * title, status, click forwarding and description texts.
 */
package app.dashboard.tiles2

import android.util.TypedValue
import android.widget.TextView
import app.binding4.DimmerTileBinding
import app.ids.ColorRes
import app.ids.LetterIds
import app.ids.ResourceIds
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate

class DimmerTileViewHolder(binding: DimmerTileBinding) : TileViewHolder(
    TileMode.DIMMER,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        val template = DimmerTileTemplate()
        template.textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.textColor)
        template.levelColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.levelColor)
        template.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.tileColor)
        template.iconName = binding.tile.resources.getString(ResourceIds.dimmerIconName)

        val datastream = DataStream().also {
            // The range is 0 to 100 as a double with percentage units, so the starting value 50
            // sits at its midpoint.
            it.valueType = DoubleValueType(0f, 100f, DecimalsFormat.NO_FRACTION)
            it.units = MeasurementUnit.Percentage
            it.value = "50"
        }
        val tile = Tile().also {
            it.dataStreams = arrayOf(datastream)
        }

        // When no view with this id exists, findViewById gives null and the title keeps its
        // laid-out size.
        binding.tile.findViewById<TextView>(LetterIds.buttonTitleView)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
        }

        binding.tile.stateChangeSupported = false

        binding.tile.bindIcon(template)
        binding.tile.bindTile(tile, template, false)
    }
}
