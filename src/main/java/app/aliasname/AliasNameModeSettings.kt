/*
 * Adds a view/edit mode toggle to the AliasName widget's settings, on top of the single-pin
 * settings that OnePinWidgetBase builds over every DataType value. buildSettings appends a header
 * and a toggle that shows the current mode. addAdapterItems wires that toggle so a new choice is
 * written back into the widget through updateWidget.
 */
package app.aliasname

import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.other.AliasName
import app.ids.ELabelId
import com.zenbefen.android.R
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.ToggleListItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.ui.base.OnePinWidgetBase

class AliasNameModeSettings : OnePinWidgetBase<AliasName>(DataType.values()) {

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // Any selected id other than EDIT maps to VIEW. The lambda returns false to updateWidget,
        // as the other non-color edits in this package do.
        adapter.setOnListItemToggleClickListener(ELabelId.MODE) { id ->
            updateWidget { widget ->
                widget.mode =
                    if (id == ELabelId.EDIT) AliasName.AliasMode.EDIT else AliasName.AliasMode.VIEW
                false
            }
        }
    }

    /**
     * Items are appended after the base list, so the pin settings always come before the
     * user-action header and the mode toggle.
     */
    override fun buildSettings(widget: AliasName): Array<ListItem> {
        return super.buildSettings(widget)
            .plus(HeaderListItem(id = ELabelId.USER_ACTION, titleResId = R.string.title_user_action))
            .plus(
                ToggleListItem(
                    id = ELabelId.MODE,
                    labelResId = R.string.title_mode,
                    itemTextIds = intArrayOf(R.string.action_view, R.string.action_edit),
                    itemIds = intArrayOf(
                        ELabelId.VIEW,
                        ELabelId.EDIT
                    ),
                    selection = if (widget.mode == AliasName.AliasMode.VIEW) {
                        // Any mode other than VIEW shows EDIT as selected, which matches the
                        // mapping in the toggle listener.
                        ELabelId.VIEW
                    } else {
                        ELabelId.EDIT
                    }
                )
            )
    }

}
