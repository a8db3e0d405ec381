/*
 * Edits a dimmer tile's template through a list. createTileFields builds the rows, setupAdapter
 * wires up the label row and three colour rows, and onColorSelected writes the picked colour back.
 * Each colour row opens a picker dialog under a tag constant from the companion object. The same
 * tag comes back to onColorSelected to choose which template field to set, so the tag is the only
 * link between the dialog and the field.
 */
package app.dimmer.tile

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createLabelItem
import app.model2.LabelDto
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate

class DimmerTile : BaseTileEditor<DimmerTileTemplate>(TileMode.DIMMER),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun onColorSelected(tag: String?, color: Int) {
        // Tags outside the three constants fall through the when with no change. The colour
        // lambdas return true, while the label lambda returns false.
        when (tag) {
            TAG_WIDGET_COLOR_BACKGROUND -> updateTemplate {
                it.tileColor = color
                true
            }
            TAG_WIDGET_COLOR_LEVEL -> updateTemplate {
                it.levelColor = color
                true
            }
            TAG_WIDGET_COLOR_PRIMARY -> updateTemplate {
                it.textColor = color
                true
            }
        }
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        adapter.setOnLabelEditListener(LetterIds.label,
            object : ZenbefenListAdapter.OnLabelEditListener {
                override fun onLabelEdit(id: Int, label: LabelDto) {}

                // onLabelEdit does nothing, so the name and label visibility reach the template
                // only when the edit is confirmed.
                override fun onLabelConfirm(id: Int, label: LabelDto) {
                    updateTemplate {
                        it.setValueName(label.text)
                        it.setShowTileLabel(label.visible)
                        false
                    }
                }
            })

        // Each colour row hides the system bars, then opens the picker with the template's current
        // colour. That colour is null while getTemplate() returns null.
        adapter.setOnListItemClickListener(LetterIds.textColor) {
            this.hideActivitySystemBars()

            val color = getTemplate()?.textColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, TAG_WIDGET_COLOR_PRIMARY)
        }
        adapter.setOnListItemClickListener(LetterIds.tileColor) {
            this.hideActivitySystemBars()

            val color = getTemplate()?.tileColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, TAG_WIDGET_COLOR_BACKGROUND)
        }
        adapter.setOnListItemClickListener(LetterIds.levelColor) {
            this.hideActivitySystemBars()

            val color = getTemplate()?.levelColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, TAG_WIDGET_COLOR_LEVEL)
        }
    }

    override fun createTileFields(template: DimmerTileTemplate): Array<ListItem> {
        // Rows come in this order: the base fields, the label, then the text, tile and level
        // colours. The LetterIds used here must match those in setupAdapter for clicks to reach
        // the right handler.
        val items = super.createTileFields(template) +
            LabelDto(
                false,
                text = template.valueName, visible = template.isShowTileLabel()
            ).createLabelItem(LetterIds.label)

        return items + arrayOf(
            template.textColor().createColorItem(
                LetterIds.textColor, ResourceIds.textColorTitle
            ),
            template.tileColor().createColorItem(
                LetterIds.tileColor, ResourceIds.tileColorTitle),
            template.levelColor().createColorItem(
                LetterIds.levelColor, ResourceIds.levelColorTitle
            )
        )
    }

    companion object {
        /**
         * The "icon" tag drives textColor, "bg" drives tileColor and "lvl" drives levelColor.
         */
        private const val TAG_WIDGET_COLOR_BACKGROUND = "bg"
        private const val TAG_WIDGET_COLOR_LEVEL = "lvl"
        private const val TAG_WIDGET_COLOR_PRIMARY = "icon"
    }
}
