/*
 * Extends the single-pin settings screen, which accepts only STRING data, with an advanced section
 * of three switches: terminal input, appending a new line, and auto-scrolling. buildSettings
 * appends the header and the switches after the base items, reading each switch's starting state
 * from the widget. addAdapterItems registers one handler per item id that writes the toggled value
 * back through updateWidget. The ids used in the two methods must match, or a toggle never reaches
 * its field.
 */
package app.terminal

import app.ids.ItemId
import com.zenbefen.android.R
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.Terminal

/**
 * Terminal widget advanced settings.
 */
class TerminalInputSettings : OnePinWidgetBase<Terminal>(
    arrayOf(DataType.STRING)
) {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Each handler changes only the field that its own switch shows, so every update lambda
        // here returns false. The item id is the only link to the matching row built in
        // buildSettings.
        adapter.setOnListItemCheckedChangedListener(ItemId.TERMINAL_INPUT) { _, checked ->
            updateWidget {
                it.isTerminalInputOn = checked
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(ItemId.ATTACH_NEW_LINE) { _, checked ->
            updateWidget {
                it.isAttachNewLine = checked
                false
            }
        }


        adapter.setOnListItemCheckedChangedListener(ItemId.AUTO_SCROLL) { _, checked ->
            updateWidget {
                it.isAutoScrollOn = checked
                false
            }
        }

    }

    /**
     * The order of the + chain is the display order: base rows, the Advanced header, then the
     * terminal input, new line and auto-scroll switches.
     */
    override fun buildSettings(widget: Terminal): Array<ListItem> {
        return super.buildSettings(widget) +
                ListItem.HeaderListItem(ItemId.ADVANCED, titleResId = R.string.pgu_advanced) +
                ListItem.TitleSwitchListItem(
                        id = ItemId.TERMINAL_INPUT,
                        titleResId = R.string.osap_enable_terminal,
                        checked = widget.isTerminalInputOn
                ) +
                ListItem.TitleSwitchListItem(
                        id = ItemId.ATTACH_NEW_LINE,
                        titleResId = R.string.osap_attach_new_line,
                        checked = widget.isAttachNewLine
                ) +
                ListItem.TitleSwitchListItem(
                        id = ItemId.AUTO_SCROLL,
                        titleResId = R.string.osap_auto_scroll,
                        checked = widget.isAutoScrollOn
                )
    }
}
