/*
 * Builds the settings list for a gradient ramp widget and routes edits back into it. buildSettings
 * appends a ramp section and a labels section to the base items, and addAdapterItems attaches
 * handlers by the same LetterIds, so each id must match in both. Text edits and colour choices
 * change the widget through updateWidget. The ramp row instead opens a separate picker fragment,
 * and the label colour comes back later from a dialog through onColorSelected.
 */
package app.gradient.ramp

import app.ids.ExtraResourceIds
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorRampItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ramp.picker.WidgetRampFragment
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp

class GradientRampSettingsFragment : LabelWidgetBase<GradientRamp>(), ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {}

    /**
     * Only the "text" type is handled, which is the tag the bottom-label colour dialog is shown
     * under in addAdapterItems; any other type, or null, is ignored.
     */
    override fun onColorSelected(type: String?, color: Int) {
        when(type){
            "text" -> updateWidget {
                it.bottomLabelColor.set(color)
                // Returns true here while the text edits below return false; the flag is passed on
                // to updateWidget unchanged.
                return@updateWidget true
            }
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // Each text edit writes the typed string straight into the widget field with no checks, so
        // an empty string is stored as is.
        adapter.setTextEditListenerById(
            LetterIds.valueFormatting
        ) { _, value, _ -> updateWidget { it.valueFormatting = value; return@updateWidget false }; }

        adapter.setTextEditListenerById(
            LetterIds.bottomLabel
        ) { _, value, _ -> updateWidget { it.bottomLabel = value; return@updateWidget false }; }

        // The ramp picker opens only when the host is a WidgetEditActivity; in any other host, or
        // when activity is null, the click does nothing.
        adapter.setOnListItemClickListener(LetterIds.colorRamp) {
            val activity = activity
            if (activity is WidgetEditActivity) {
                activity.showFragment(WidgetRampFragment(), "ramp")
            }
        }

        // Fired by the colour swatch of the bottom-label row, whose colorClickId is set to this id
        // in buildSettings.
        adapter.setOnListItemClickListener(LetterIds.bottomLabelColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "text")
        }
    }

    /**
     * Base items come first and the new rows follow in the order listed, so each header sits above
     * the rows it groups.
     */
    override fun buildSettings(widget: GradientRamp): Array<ListItem> {
        val values = super.buildSettings(widget)
        return values + arrayOf(
            ListItem.HeaderListItem(
                id = LetterIds.rampHeader,
                titleResId = ResourceIds.rampHeaderTitle
            ),
            widget.gradientColorRamp.createColorRampItem(
                LetterIds.colorRamp,
                ResourceIds.colorRampTitle
            ),
            ListItem.HeaderListItem(
                id = LetterIds.labelsHeader,
                titleResId = ResourceIds.labelsHeaderTitle
            ),
            ListItem.TextInputListItem(
                id = LetterIds.valueFormatting,
                labelResId = ResourceIds.valueFormattingTitle,
                hintResId = ResourceIds.valueFormattingHint,
                value = widget.valueFormatting,
                tags = arrayOf("/value/"),
                chips = intArrayOf(ExtraResourceIds.valuePlaceholderStyle)
            ),
            ListItem.TextInputColorListItem(
                id = LetterIds.bottomLabel,
                color = widget.bottomLabelColor.int,
                colorClickId = LetterIds.bottomLabelColor,
                labelResId = ResourceIds.bottomLabelTitle,
                hintResId = ResourceIds.bottomLabelHint,
                value = widget.bottomLabel
            ),
        )
    }
}
