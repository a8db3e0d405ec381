/*
 * Builds the settings list for a button tile and routes edits from that list back into the tile
 * template. createTileFields adds a labels switch and, for each of the on and off states, a
 * header, a text input and three color items. setupAdapter registers listeners under the same ids.
 * Switch and text edits write straight into the template through applyChange. Color items open a
 * picker shown under a string tag, and onColorSelected later matches that string to the state
 * field it changes.
 */
package app.tile.button

import com.zenbefen.android.R

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.SwitchListItem
import app.listitem.ListItem.TextInputListItem
import app.ui.layout.hideActivitySystemBars
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.State

/**
 * Implements the picker's selection callback, and onColorSelected expects exactly the strings used
 * as dialog tags in setupAdapter.
 */
class ButtonTileSettingsFragment : BaseTileEditor<ButtonTileTemplate>(TileMode.BUTTON),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Resulting order: the base fields, then the labels switch, then the on-state block, then the
     * off-state block, each block holding a header, text input, and background, text and icon
     * color items.
     */
    override fun createTileFields(template: ButtonTileTemplate): Array<ListItem> {
        // Array plus builds a new array on each append, so items is reassigned every time.
        var items = super.createTileFields(template)
        items = items + SwitchListItem(
            LetterIds.labelsVisibility,
            titleResId = R.string.prop_labels_visibility,
            isChecked = template.isLabelsVisibility
        )
        items = items + createStateItems(template.stateOn, true)
        items = items + createStateItems(template.stateOff, false)
        return items
    }

    /**
     * Writes the same symbol into both states, so the on and off appearances always share one icon
     * name.
     */
    override fun applyIconName(template: ButtonTileTemplate, symbol: String) {
        super.applyIconName(template, symbol)
        template.stateOn.iconName = symbol
        template.stateOff.iconName = symbol
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)
        // This id must match the switch item built in createTileFields, or its toggles reach no
        // listener.
        adapter.setOnListItemCheckedChangedListener(LetterIds.labelsVisibility) { _, isChecked ->
            applyChange { template ->
                template.isLabelsVisibility = isChecked
                false
            }
        }
        // The two text listeners are told apart only by the item id they are registered under, and
        // each ignores the id and tag it receives.
        adapter.setTextEditListenerById(
            LetterIds.textOn,
            object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, tag: String?) {
                    applyChange { template: ButtonTileTemplate ->
                        template.stateOn.text = value
                        false
                    }
                }
            })
        adapter.setTextEditListenerById(
            LetterIds.textOff,
            object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, tag: String?) {
                    applyChange { template: ButtonTileTemplate ->
                        template.stateOff.text = value
                        false
                    }
                }
            })

        // Each color item hides the system bars and then opens a picker seeded with the current
        // color, or with null when no template is loaded yet.
        adapter.setOnListItemClickListener(LetterIds.tileColorOn) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            // This tag must equal a key handled in onColorSelected, or the picked color matches no
            // branch and is dropped.
            ColorPickerDialogFragment.newInstance(
                template?.stateOn?.tileColor
            )
                .show(childFragmentManager, "bgOn")
        }
        // Off-state pickers use the Off tags, so one dialog class serves all six color fields.
        adapter.setOnListItemClickListener(LetterIds.tileColorOff) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                template?.stateOff?.tileColor
            )
                .show(childFragmentManager, "bgOff")
        }

        adapter.setOnListItemClickListener(LetterIds.iconColorOn) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                template?.stateOn?.iconColor
            )
                .show(childFragmentManager, "iconOn")
        }
        adapter.setOnListItemClickListener(LetterIds.iconColorOff) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                template?.stateOff?.iconColor
            )
                .show(childFragmentManager, "iconOff")
        }

        adapter.setOnListItemClickListener(LetterIds.textColorOn) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                template?.stateOn?.textColor
            )
                .show(childFragmentManager, "labelOn")
        }
        adapter.setOnListItemClickListener(LetterIds.textColorOff) {
            this@ButtonTileSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                template?.stateOff?.textColor
            )
                .show(childFragmentManager, "labelOff")
        }
    }

    /**
     * For example, a pick from the off background item arrives as bgOff and sets
     * stateOff.tileColor. A null or unknown key matches no branch and leaves the template
     * unchanged.
     */
    override fun onColorSelected(key: String?, color: Int) {
        when (key) {
            "bgOn" -> applyChange { template ->
                template.stateOn.tileColor = color
                true
            }

            "bgOff" -> applyChange { template ->
                template.stateOff.tileColor = color
                true
            }

            "iconOn" -> applyChange { template ->
                template.stateOn.iconColor = color
                true
            }

            "iconOff" -> applyChange { template ->
                template.stateOff.iconColor = color
                true
            }

            "labelOn" -> applyChange { template ->
                template.stateOn.textColor = color
                true
            }

            "labelOff" -> applyChange { template ->
                template.stateOff.textColor = color
                true
            }
        }
    }

    /**
     * createStateItems reads only its arguments, so it runs without a fragment instance.
     */
    companion object {

        // Header ids: -1 for the "on" state section, -2 for the "off" state section
        private fun createStateItems(state: State, isOn: Boolean): Array<ListItem> {
            // The item ids match the listeners in setupAdapter, so a change in either must be
            // made in both.
            return arrayOf(
                HeaderListItem(
                    if (isOn) -1 else -2,
                    titleResId = if (isOn) R.string.state_on else R.string.state_off
                ),
                TextInputListItem(
                    if (isOn) LetterIds.textOn else LetterIds.textOff,
                    labelResId = R.string.prop_text,
                    value = state.text
                ),
                SettingsBuilders.createColorItem(
                    state.tileColor(),
                    if (isOn) LetterIds.tileColorOn else LetterIds.tileColorOff,
                    if (isOn) R.string.prop_bg_color_on else R.string.prop_bg_color_off
                ),
                SettingsBuilders.createColorItem(
                    state.textColor(),
                    if (isOn) LetterIds.textColorOn else LetterIds.textColorOff,
                    if (isOn) R.string.prop_text_color_on else R.string.prop_text_color_off
                ),
                SettingsBuilders.createColorItem(
                    state.iconColor(),
                    if (isOn) LetterIds.iconColorOn else LetterIds.iconColorOff,
                    if (isOn) R.string.prop_icon_color_on else R.string.prop_icon_color_off
                ),
            )
        }
    }

}
