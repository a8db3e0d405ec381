/*
 * Builds the settings list for a SuperGraph widget and connects each list item to a change on that
 * widget. buildSettings turns the widget's current state into list items, each tagged with a
 * LetterIds value. addAdapterItems registers listeners under those same ids. Every listener edits
 * the widget through updateWidget. The main color item opens a picker dialog, and the picked color
 * reaches the widget through onColorSelected.
 */
package app.widget.fragment3

import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem as createColorRampItem
import app.ids.createFontSizeItem
import app.ids.createTextAlignmentItem
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem

class GraphSettingsFragment : LabelWidgetBase<SuperGraph>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The base class's handlers are registered first. Each id below matches an item created in
     * buildSettings.
     */
    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(LetterIds.mainColor) {
            hideActivitySystemBars()
            // The current color is passed as the picker's starting value, or null when no widget
            // is set. The dialog is shown as a child fragment tagged "color", and this fragment
            // implements its selection listener.
            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }

        // The item argument is ignored; only the new size value is applied.
        adapter.setOnFontSizeChangedListener(LetterIds.fontSize) { _, value ->
            updateWidget {
                it.setFontSize(value)
                // The switch and font size handlers here return false. Only the color selection
                // returns true, and updateWidget decides what that flag means.
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.showTitle) { _, isChecked ->
            updateWidget {
                it.setShowTitle(isChecked)
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.showLegend) { _, isChecked ->
            updateWidget {
                it.setShowLegend(isChecked)
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.xAxisValues) { _, isChecked ->
            updateWidget {
                it.setXAxisValues(isChecked)
                false
            }
        }
    }

    /**
     * After the base handling, only the labelAlignment index changes the widget here. Any other
     * index leaves it untouched in this class.
     */
    override fun handleAlignmentChange(index: Int, alignment: TextAlignment) {
        super.handleAlignmentChange(index, alignment)
        when (index) {
            LetterIds.labelAlignment -> updateWidget {
                it.setTextAlignment(alignment)
                false
            }
        }
    }

    /**
     * colorKey is ignored. The integer color is stored directly on the widget.
     */
    override fun onColorSelected(colorKey: String?, color: Int) {
        updateWidget {
            it.setColor(color)
            true
        }
    }

    /**
     * The array order sets the list order: a content header, then label input, alignment, color,
     * title switch and font size. A shared-use header follows, with the legend and x-axis switches
     * under it. The label input is optional only when the widget's type marks the title as
     * optional.
     */
    override fun buildSettings(widget: SuperGraph): Array<ListItem> {
        return arrayOf(
            ListItem.HeaderListItem(LetterIds.settingsHeader, titleResId = ResourceIds.settingsContent),
            ListItem.TextInputListItem(
                LetterIds.labelInput, labelResId = ResourceIds.settingsContent,
                value = widget.label, isOptional = widget.type.isTitleOptional
            ),
            widget.textAlignment.createTextAlignmentItem(
                LetterIds.labelAlignment,
                ResourceIds.labelTextAlignment,
            ),
            widget.color().createColorRampItem(
                LetterIds.mainColor,
                ResourceIds.mainColor
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.showTitle,
                titleResId = ResourceIds.showTitle,
                checked = widget.isShowTitle
            ),
            widget.fontSize.createFontSizeItem(
                LetterIds.fontSize
            ),
            ListItem.HeaderListItem(LetterIds.sharedUseHeader, titleResId = ResourceIds.sharedUse),
            ListItem.TitleSwitchListItem(
                LetterIds.showLegend,
                titleResId = ResourceIds.showLegend,
                checked = widget.isShowLegend
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.xAxisValues,
                titleResId = ResourceIds.xValues,
                checked = widget.isXAxisValues
            )
        )
    }
}
