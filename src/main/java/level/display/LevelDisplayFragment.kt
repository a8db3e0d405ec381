package level.display

import com.zenbefen.android.R
import app.ids.createColorRampItem
import app.ids.getEdgeId
import app.ids.getEdgeTitle
import app.list.SettingsListAdapter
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

    /**
     * The key is the tag the picker was shown with, so it must match the strings passed to show()
     * below; an unknown or null key changes nothing.
     */
    override fun onColorSelected(key: String?, color: Int) {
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

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemCheckedChangedListener(R.id.flip_axis) { _, checked ->
            updateWidget { widget ->
                widget.isAxisFlipOn = checked
                // Unlike the background switch, flipping the axis returns false from the updater,
                // so its meaning rests on updateWidget and differs from the color handlers.
                false
            }
        }
        adapter.setOnListItemCheckedChangedListener(R.id.custom_background) { _, checked ->
            updateWidget { widget ->
                widget.isCustomBackground = checked
                // Returns true because the background color item's enabled state depends on this
                // flag and the list has to reflect it.
                true
            }
        }
        // The toggle reports the chosen item id; any id other than edge_rounded, including
        // edge_pill, clears isRoundedEdges.
        adapter.setOnListItemToggleClickListener(R.id.edges) { id ->
            updateWidget { widget ->
                widget.isRoundedEdges = id == R.id.edge_rounded
                false
            }
        }

        // The picker opens with the current color, or null when no widget is loaded.
        adapter.setOnListItemClickListener(R.id.color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }
        adapter.setOnListItemClickListener(R.id.background_color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.customBackgroundColor).show(childFragmentManager, "colorBg")
        }
    }

    /**
     * Items are appended after the base settings, so base items always come first.
     */
    override fun buildSettings(widget: AbstractLevelDisplay): Array<ListItem> {
        return super.buildSettings(widget) +
            HeaderListItem(R.id.section_header, titleRes = R.string.level_display_title) +
            SwitchListItem(R.id.flip_axis, titleRes = R.string.flip_axis, checked = widget.isAxisFlipOn) +
            widget.color().createColorRampItem(R.id.color, R.string.color) +
            SwitchListItem(R.id.custom_background, titleRes = R.string.custom_background, checked = widget.isCustomBackground) +
            widget.customBackgroundColor().createColorRampItem(
                R.id.background_color,
                R.string.background_color, enabled = widget.isCustomBackground
            ) +
            HeaderListItem(R.id.edges_header, titleRes = R.string.edges) +
            ToggleListItem(
                R.id.edges,
                values = edges.map { getEdgeId(it) }.toIntArray(),
                titles = edges.map { getEdgeTitle(it) }.toIntArray(),
                selectedValue = if (widget.isRoundedEdges) R.id.edge_rounded else R.id.edge_pill
            )
    }

    companion object {
        /**
         * Order sets the toggle order: pill first, then rounded.
         */
        private val edges = arrayOf(StyledButton.Edge.PILL, StyledButton.Edge.ROUNDED)
    }
}
