/*
 * A settings screen for a time widget's format and options, built on a one-pin base whose pin is
 * of type STRING. Tapping the format row opens an options dialog listing TimeInput.TIME_FORMATS,
 * and the picked index comes back through onOptionSelected and is stored as the widget's format.
 * Four switches each toggle one permission flag on the widget. buildSettings lays out these rows
 * after the base rows, and each handler writes its value through applyChange.
 */
package app.widget.base

import app.zenbefen.slider.OptionsDialogs
import app.zenbefen.slider.OptionsDialogs.OptionItem
import com.zenbefen.android.R
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.interfaces.TimeInput

class TimeFormatSettings : OnePinWidgetBase<TimeInput>(arrayOf(DataType.STRING)),
    OptionsDialogs.OptionListener {

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.time_format) {
            // Each option's id is its position in TIME_FORMATS, so the index returned to
            // onOptionSelected maps straight back to that list.
            val formats = ArrayList<OptionItem>(TimeInput.TIME_FORMATS.size)
            for ((index, title) in TimeInput.TIME_FORMATS.withIndex()) {
                formats.add(OptionItem.create(index).setTitle(title).build())
            }
            // The dialog is shown under the tag "format"; onOptionSelected does not check the tag.
            OptionsDialogs.setTitleAndItems(R.string.time_format, formats.toTypedArray())
                .show(childFragmentManager, "format")
        }

        // Each switch is bound to its own row id and sets exactly one boolean flag, so four rows
        // mean four separate flags.
        adapter.setOnListItemCheckedChangedListener(R.id.start_stop) { id, isChecked -> applyChange { it.isStartStopAllowed = (isChecked); false } }
        adapter.setOnListItemCheckedChangedListener(R.id.day_of_week) { id, isChecked -> applyChange { it.isDayOfWeekAllowed = (isChecked); false } }
        adapter.setOnListItemCheckedChangedListener(R.id.sunrise_sunset) { id, isChecked -> applyChange { it.isSunsetSunriseAllowed = (isChecked); false } }
        adapter.setOnListItemCheckedChangedListener(R.id.timezone) { id, isChecked -> applyChange { it.isTimezoneAllowed = (isChecked); false } }
    }

    override fun onOptionSelected(tag: String?, index: Int) {
        // getOrNull keeps the current format when the index is out of range: with three formats,
        // index 5 leaves it unchanged.
        applyChange { it.format = TimeInput.TIME_FORMATS.getOrNull(index) ?: it.format; true }
    }

    /**
     * The format row shows the stored format as its title. Its subtitle is "not set" when the
     * format is null or empty, and otherwise the resource from getStartResId().
     */
    override fun buildSettings(widget: TimeInput): Array<ListItem> = (super.buildSettings(
        widget
    ) +
            ListItem.HeaderListItem(id = R.id.header_options, titleResId = R.string.options) +
            ListItem.BlockListItem(
        id = R.id.time_format,
        labelResId = R.string.time_format,
        title = widget.format,
        emptyTitleResId = R.string.time_format_hint,
        subtitleResId = if (widget.format.isNullOrEmpty()) R.string.not_set else getStartResId()
    ) +
            ListItem.SwitchListItem(
        id = R.id.start_stop, titleResId = R.string.start_stop,
        isChecked = widget.isStartStopAllowed
    ) +
            ListItem.SwitchListItem(
        id = R.id.day_of_week, titleResId = R.string.day_of_week,
        isChecked = widget.isDayOfWeekAllowed
    ) +
            ListItem.SwitchListItem(
        id = R.id.sunrise_sunset, titleResId = R.string.sunrise_sunset,
        isChecked = widget.isSunsetSunriseAllowed
    ) +
            ListItem.SwitchListItem(
        id = R.id.timezone,
        titleResId = R.string.timezone,
        isChecked = widget.isTimezoneAllowed
    ))

}
