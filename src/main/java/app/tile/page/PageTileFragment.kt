package app.tile.page

import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.ids.createLabelItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.model2.LabelDto
import app.ui.layout.hideActivitySystemBars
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
        adapter.setOnListItemClickListener(R.id.tiles6_tile_color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.tileColor).show(childFragmentManager, TAG_TILE_COLOR)
        }
        adapter.setOnListItemClickListener(R.id.tiles6_text_color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.textColor).show(childFragmentManager, TAG_TEXT_COLOR)
        }
    }

    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            TAG_TILE_COLOR -> updateTemplate {
                it.tileColor = color
                true
            }
            TAG_TEXT_COLOR -> updateTemplate {
                it.textColor = color
                true
            }
        }
    }

    override fun createTileFields(template: PageTileTemplate): Array<ListItem> =
        super.createTileFields(template) + arrayOf(
            LabelDto(false, text = template.valueName, visible = template.isShowTileLabel).createLabelItem(R.id.tiles6_label),
            template.fontSize.createFontSizeItem(R.id.tiles6_font_size, R.string.tiles6_font_size),
            Color(template.tileColor).createColorItem(R.id.tiles6_tile_color, R.string.tiles6_tile_color_title),
            template.textColor().createColorItem(R.id.tiles6_text_color, R.string.tiles6_text_color_title)
        )

    companion object {
        private const val TAG_TILE_COLOR = "tile"
        private const val TAG_TEXT_COLOR = "text"
    }
}
