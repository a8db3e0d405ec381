/*
 * Edit screen for the color-brightness tile that adds an icon background shape option to the base
 * tile fields. A toggle on that option writes the chosen shape into the template through
 * updateTemplate, and picking an icon also stores its symbol on the template.
 */
package app.dashboard.colorbrightness

import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createShapeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class ColorBrightnessTileSettings : BaseTileEditor<ColorBrightnessTileTemplate>(TileMode.COLOR_BRIGHTNESS) {

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        adapter.setOnListItemToggleClickListener(ResourceIds.iconShapeToggle) { dataTag ->
            updateTemplate {
                // Any tag other than the square tag, including an unexpected one, selects CIRCLE.
                it.iconBgShape = if (dataTag == ResourceIds.iconShapeSquare) Shape.SQUARE else Shape.CIRCLE
                false
            }
        }
    }

    override fun applyIconName(template: ColorBrightnessTileTemplate, symbol: String) {
        super.applyIconName(template, symbol)
        // The base handling runs first, and then the symbol is also stored as this template's
        // icon.
        template.icon = symbol
    }

    override fun createTileFields(template: ColorBrightnessTileTemplate): Array<ListItem> {
        val items = super.createTileFields(template)

        val iconBgShape = template.iconBgShape
        // The shape row is appended after all the base fields, so it always appears last.
        return items + iconBgShape.createShapeItem(titleResId = LetterIds.iconBackgroundShape, iconResId = ResourceIds.TITLE_ICON_BG_SHAPE)
    }
}
