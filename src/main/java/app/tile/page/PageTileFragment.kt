/*
 * Edits a page tile's template as a settings list. createTileFields appends label, font size, tile
 * color and text color rows to the base rows, and setupAdapter binds the label and font size rows
 * by the same ids. Each change goes through updateTemplate. The color rows use the base's shared
 * tile-and-text listeners, and a picked color arrives in onColorSelected with a setter for
 * textColor.
 */
package app.tile.page

import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.ids.createLabelItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.model2.LabelDto
import app.ui.tiles.BaseTileEditor
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate

/**
 * The template tab of the page tile: its icon, the value's label, the font size and the tile and
 * text colors.
 */
class PageTileFragment : BaseTileEditor<PageTileTemplate>(TileMode.PAGE),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)
        adapter.setOnLabelEditListener(R.id.tiles6_label) { _, label ->
            updateTemplate {
                // One label edit sets both the value name and whether the label shows, in a single
                // update. This lambda returns false, while the font size update returns true.
                it.valueName = label.text
                it.isShowTileLabel = label.visible
                false
            }
        }
        adapter.setOnFontSizeChangedListener(R.id.tiles6_font_size) { _, fontSize ->
            updateTemplate {
                it.fontSize = fontSize
                true
            }
        }
        setTileAndTextColorListeners(adapter) { it.textColor }
    }

    override fun onColorSelected(tag: String?, color: Int) =
        onTileOrTextColorSelected(tag, color) { template, picked -> template.textColor = picked }

    /**
     * The text color row is built from template.textColor(), while the tile color row wraps the
     * tileColor field in Color.
     */
    override fun createTileFields(template: PageTileTemplate): Array<ListItem> =
        super.createTileFields(template) + arrayOf(
            LabelDto(false, text = template.valueName, visible = template.isShowTileLabel).createLabelItem(R.id.tiles6_label),
            template.fontSize.createFontSizeItem(R.id.tiles6_font_size, R.string.tiles6_font_size),
            Color(template.tileColor).createColorItem(R.id.tiles6_tile_color, R.string.tiles6_tile_color_title),
            template.textColor().createColorItem(R.id.tiles6_text_color, R.string.tiles6_text_color_title)
        )
}
