/*
 * Builds the gauge's settings list and reacts to edits. buildSettings appends a values header, a
 * font size row and a color row to the base rows. addAdapterItems registers handlers under the
 * same ids, so each row id must match its handler. Every change is made inside an applyAction
 * lambda.
 */
package app.widget.gauge2

import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.R
import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.displays.Gauge

/**
 * Settings fragment for [Gauge]
 */
class GaugeSettingsFragment : LabelWidgetBase<Gauge>(), OnColorSelectionListener {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // actions
        adapter.setOnListItemClickListener(R.id.control_color) {
            // System bars are hidden before the picker opens. The picker is seeded with the
            // current color, or with null when no widget is current.
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.color
            ).show(childFragmentManager, "color")
        }
        adapter.setOnFontSizeChangedListener(R.id.control_font_size) { _: Int, fontSize: FontSize ->
            applyAction { widget: Gauge ->
                widget.setFontSize(fontSize)
                // This lambda returns false, while the color handler below returns true.
                // applyAction receives that Boolean.
                false
            }
        }
    }

    override fun buildSettings(widget: Gauge): Array<ListItem> {
        var items = super.buildSettings(widget)

        // values
        items = items +
            HeaderListItem(R.id.header_labels, titleResId = R.string.gauge_values)
        items = items +
            widget.getFontSize().createFontSizeItem(R.id.control_font_size)

        // style
        items = items +
            widget.color().createColorItem(
                R.id.control_color,
                subtitle = getString(R.string.ss_palette_colors)
            )

        return items
    }

    /**
     * The tag is not checked, so any color delivered here becomes the gauge color.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        applyAction { widget: Gauge ->
            widget.setColor(color)
            true
        }
    }
}
