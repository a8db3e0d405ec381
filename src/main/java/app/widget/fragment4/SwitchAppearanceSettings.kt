/*
 * Builds the style part of a switch widget's settings list and handles its clicks. buildSettings
 * appends a style header, colour items for the on state, the off state and the handle, and a
 * lock-size toggle after the base items. addAdapterItems attaches listeners to those same item
 * ids. Each colour item opens a ColorPickerDialogFragment under a fragment tag, and the chosen
 * colour comes back through onColorSelected, which uses that tag to pick the setter. The tag
 * strings passed to show and the ones matched in onColorSelected must therefore stay identical.
 */
package app.widget.fragment4

import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import app.ids.createColorItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.controllers.Switch

class SwitchAppearanceSettings : LabelWidgetBase<Switch>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * A null tag, or any tag other than the three picker tags, falls through the when without
     * changing the widget.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        if (tag != null) {
            when (tag) {
                "colorOn" -> updateWidget {
                    it.setOnBackgroundColor(color)
                    return@updateWidget true
                }
                "colorOff" -> updateWidget {
                    it.setOffBackgroundColor(color)
                    return@updateWidget true
                }
                "colorHandle" -> updateWidget {
                    it.setHandleColor(color)
                    return@updateWidget true
                }
            }
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // The widget is read when the item is clicked, so the picker opens on the colour last
        // applied. If there is no widget, null is passed as the initial colour.
        adapter.setOnListItemClickListener(R.id.handle_color) { _ ->
            hideActivitySystemBars()
            val widget = widget
            ColorPickerDialogFragment.newInstance(widget?.handleColor)
                .show(childFragmentManager, "colorHandle")
        }

        adapter.setOnListItemClickListener(R.id.on_color) { _ ->
            hideActivitySystemBars()
            val widget = widget
            ColorPickerDialogFragment.newInstance(widget?.onBackgroundColor)
                .show(childFragmentManager, "colorOn")
        }

        adapter.setOnListItemClickListener(R.id.off_color) { _ ->
            hideActivitySystemBars()
            val widget = widget
            ColorPickerDialogFragment.newInstance(widget?.offBackgroundColor)
                .show(childFragmentManager, "colorOff")
        }

        // Only option_lock sets the flag. Any other selected id, including option_dont_lock,
        // clears isLockSize.
        adapter.setOnListItemToggleClickListener(R.id.lock_size) { value ->
            updateWidget {
                it.isLockSize = (value == R.id.option_lock)
                return@updateWidget false
            }
        }
    }

    override fun buildSettings(widget: Switch): Array<ListItem> {
        // Items appear in the order they are concatenated onto the base settings.
        var settings = super.buildSettings(widget)

        settings = settings + ListItem.HeaderListItem(
            id = R.id.style_header,
            titleResId = R.string.style_group_style
        )

        settings =
            settings + widget.onBackgroundColor().createColorItem(
                R.id.on_color,
                subtitle = getString(R.string.widget_color_state_selector, getString(R.string.label_on))
            )
        settings =
            settings + widget.offBackgroundColor().createColorItem(
                R.id.off_color,
                subtitle = getString(R.string.widget_color_state_selector, getString(R.string.label_off))
            )
        settings =
            settings + widget.handleColor().createColorItem(
                R.id.handle_color,
                subtitle = getString(R.string.widget_color_state_selector, getString(R.string.label_handle))
            )

        // optionIds and optionsNames are parallel arrays: index 0 is "don't lock" and index 1 is
        // "lock". The selection maps isLockSize back onto these ids, mirroring the toggle
        // listener.
        val optionIds = intArrayOf(R.id.option_dont_lock, R.id.option_lock)
        val optionsNames = intArrayOf(R.string.widget_toggle_dont_lock, R.string.widget_toggle_lock)
        settings =
            settings + ListItem.ToggleListItem(R.id.lock_size, labelResId = R.string.widget_lock_size_switch_group,
                itemTextIds = optionsNames, itemIds = optionIds,
                selection = if (widget.isLockSize) R.id.option_lock else R.id.option_dont_lock)

        return settings
    }

    companion object
}
