/*
 * Edits an image tile's template as a settings list. createTileFields appends tile color, text
 * color and custom-image switch rows to the base rows, and setupAdapter hooks listeners to those
 * rows so that each change goes through updateTemplate. A picked color comes back through
 * onColorSelected, which hands it to the base's shared tile-or-text handler together with a setter
 * for the template's text color.
 */
package app.tile.image

import app.ids.createColorItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.tiles.BaseTileEditor
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate

/**
 * The template tab of the image tile: its icon, tile and text colors, and whether the custom image
 * is shown instead of the product's.
 */
class ImageTileFragment : BaseTileEditor<ImageTileTemplate>(TileMode.IMAGE),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        // The base's row listeners are set up first, then this tile's own.
        super.setupAdapter(adapter)
        setTileAndTextColorListeners(adapter) { it.textColor }
        adapter.setOnListItemCheckedChangedListener(R.id.custom_image) { _, checked ->
            updateTemplate {
                it.isCustomImageOn = checked
                true
            }
        }
    }

    override fun onColorSelected(tag: String?, color: Int) =
        onTileOrTextColorSelected(tag, color) { template, picked -> template.textColor = picked }

    /**
     * The switch row's id R.id.custom_image must match the listener set in setupAdapter; under
     * another id its changes would reach no handler.
     */
    override fun createTileFields(template: ImageTileTemplate): Array<ListItem> =
        super.createTileFields(template) + arrayOf(
            Color(template.tileColor).createColorItem(R.id.tiles6_tile_color, R.string.tiles6_tile_color_title),
            Color(template.textColor).createColorItem(R.id.tiles6_text_color, R.string.tiles6_text_color_title),
            ListItem.SwitchListItem(R.id.custom_image, titleResId = R.string.custom_image, isChecked = template.isCustomImageOn)
        )
}
