/*
 * Builds the step controller's appearance settings: a labels header, a show/hide toggle and a
 * color row after the base rows. The toggle's selection is read from isArrowsOn, and its clicks
 * write setArrowsOn. So value_labels_show means true and value_labels_hide means false. Color
 * picks return through onColorSelected.
 */
package app.widget.step

import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.R
import app.ids.createColorItem as createColorRampItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.ToggleListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.controllers.AbstractStep

class StepSettingsFragment : LabelWidgetBase<AbstractStep>(), OnColorSelectionListener {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.control_color) {
            // Hides system bars first. The picker is then shown under tag "color", seeded with the
            // current color or with null when no widget is current.
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.color
            ).show(childFragmentManager, "color")
        }
        // The click passes the chosen item id. Only value_labels_show yields true, so Hide or any
        // other id turns arrows off.
        adapter.setOnListItemToggleClickListener(R.id.control_show_labels) {
            applyAction { widget: AbstractStep ->
                widget.setArrowsOn(it == R.id.value_labels_show)

                false
            }
        }
    }

    override fun buildSettings(widget: AbstractStep): Array<ListItem> {
        var items = super.buildSettings(widget)

        items = items +
            HeaderListItem(R.id.header_labels, titleResId = R.string.labels)
        // If isArrowsOn is true, Show is preselected; if false, Hide is preselected.
        val labelsToggle = ToggleListItem(
            R.id.control_show_labels, labelResId = R.string.labels_show,
            itemTextIds = intArrayOf(R.string.show, R.string.hide),
            itemIds = intArrayOf(R.id.value_labels_show, R.id.value_labels_hide),
            selection = if (widget.isArrowsOn) R.id.value_labels_show else R.id.value_labels_hide
        )
        items = items + labelsToggle

        // style
        items = items +
            widget.color().createColorRampItem(
                R.id.control_color,
                subtitle = getString(R.string.ss_palette_colors)
            )

        return items
    }

    /**
     * Colors are applied whatever the tag. This lambda returns true, unlike the toggle handler's
     * false.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        applyAction { widget: AbstractStep ->
            widget.setColor(color)

            true
        }
    }
}
