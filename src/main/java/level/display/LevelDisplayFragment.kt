/*
 * Builds the level display's settings list and writes each edit back into the widget.
 * buildSettings turns the widget's current state into list items, addAdapterItems attaches
 * listeners that change the widget through updateWidget, and the two colour items open picker
 * dialogs whose choice comes back through onColorSelected. The dialog tags "color" and "colorBg"
 * are the same strings onColorSelected compares, so each choice lands in the matching field.
 */
package level.display

import com.zenbefen.android.R
import app.ids.LetterIds
import app.ids.createColorItem
import app.ids.getEdgeHint
import app.ids.getEdgeTitle
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.SwitchListItem
import app.listitem.ListItem.ToggleListItem
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay

class LevelDisplayFragment : LabelWidgetBase<AbstractLevelDisplay>(), ColorPickerDialogFragment.OnColorSelectionListener {

    override fun onColorSelected(key: String?, color: Int) {
        // Any other key, including null, is ignored.
        if ("color" == key) {
            updateWidget { widget ->
                widget.color = color
                true
            }
        } else if ("colorBg" == key) {
            updateWidget { widget ->
                widget.customBackgroundColor = color
                true
            }
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemCheckedChangedListener(R.id.flip_axis) { _, checked ->
            updateWidget { widget ->
                widget.isAxisFlipOn = checked
                false
            }
        }
        // isCustomBackground also decides, in buildSettings, whether the background colour item is
        // enabled.
        adapter.setOnListItemCheckedChangedListener(R.id.custom_background) { _, checked ->
            updateWidget { widget ->
                widget.isCustomBackground = checked
                true
            }
        }
        // Any toggle id other than LetterIds.edgeRounded turns rounded edges off, so the pill
        // option yields false.
        adapter.setOnListItemToggleClickListener(R.id.edges) { id ->
            updateWidget { widget ->
                widget.isRoundedEdges = id == LetterIds.edgeRounded
                false
            }
        }

        adapter.setOnListItemClickListener(R.id.color) {
            hideActivitySystemBars()
            // When no widget is set, widget?.color hands null to newInstance.
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }
        adapter.setOnListItemClickListener(R.id.background_color) {
            hideActivitySystemBars()
            // Shown under the tag "colorBg", so onColorSelected routes the result to
            // customBackgroundColor.
            ColorPickerDialogFragment.newInstance(widget?.customBackgroundColor).show(childFragmentManager, "colorBg")
        }
    }

    /**
     * Appends the level display section after the base items, built from the widget's current
     * values; the edges toggle is selected as LetterIds.edgeRounded when isRoundedEdges is true,
     * else LetterIds.edgePill.
     */
    override fun buildSettings(widget: AbstractLevelDisplay): Array<ListItem> {
        return super.buildSettings(widget) +
            HeaderListItem(R.id.section_header, titleResId = R.string.level_display_title) +
            SwitchListItem(R.id.flip_axis, titleResId = R.string.flip_axis, isChecked = widget.isAxisFlipOn) +
            widget.color().createColorItem(R.id.color, subtitle = getString(R.string.color)) +
            SwitchListItem(R.id.custom_background, titleResId = R.string.custom_background, isChecked = widget.isCustomBackground) +
            widget.customBackgroundColor().createColorItem(
                R.id.background_color,
                subtitle = getString(R.string.background_color), enabled = widget.isCustomBackground
            ) +
            HeaderListItem(R.id.edges_header, titleResId = R.string.edges) +
            ToggleListItem(
                R.id.edges,
                itemIds = edges.map { it.getEdgeHint() }.toIntArray(),
                itemTextIds = edges.map { it.getEdgeTitle() }.toIntArray(),
                selection = if (widget.isRoundedEdges) LetterIds.edgeRounded else LetterIds.edgePill
            )
    }

    companion object {
        /**
         * The array order sets the edge toggle's option order: pill first, then rounded.
         */
        private val edges = arrayOf(StyledButton.Edge.PILL, StyledButton.Edge.ROUNDED)
    }
}
