/*
 * Adds four colour settings to the icon-button settings list and edits them with a colour picker
 * dialog. The four settings are the tile background and the icon colour, each for the on and off
 * states. Each item click opens the picker with that colour's current value and a tag string.
 * onColorSelected gets the tag back as its key and maps it to the state and property to change
 * through modifyTemplate. The tags passed to show() must match the when branches exactly, or a
 * selection changes nothing.
 */
package dashboard.weltera.iconbutton

import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import app.template.group.GroupTemplateFragment
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ui.layout.hideActivitySystemBars

class IconButtonSettingsFragment :
    GroupTemplateFragment<IconButtonGroupTemplate>(GroupMode.ICON_BUTTON),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun registerAdapterListeners(adapter: ZenbefenListAdapter) {
        super.registerAdapterListeners(adapter)

        // Hides the system bars before showing the dialog. The template's current colour is passed
        // in, or null when there is no template.
        adapter.setOnListItemClickListener(LetterIds.TILE_BACKGROUND_ON) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(template?.stateOn?.tileColor)
                .show(childFragmentManager, "bgOn")
        }

        adapter.setOnListItemClickListener(LetterIds.TILE_BACKGROUND_OFF) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(template?.stateOff?.tileColor)
                .show(childFragmentManager, "bgOff")
        }

        adapter.setOnListItemClickListener(LetterIds.ICON_COLOR_ON) {
            hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.stateOn?.iconColor)
                .show(childFragmentManager, "iconOn")
        }

        adapter.setOnListItemClickListener(LetterIds.ICON_COLOR_OFF) {
            hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.stateOff?.iconColor)
                .show(childFragmentManager, "iconOff")
        }
    }

    override fun getSettingItems(template: IconButtonGroupTemplate): Array<ListItem> {
        val items = super.getSettingItems(template)

        // The base items come first, then on background, on icon, off background and off icon, in
        // that order.
        return arrayOf(
            *items,
            template.stateOn.tileColor().createColorItem(
                LetterIds.TILE_BACKGROUND_ON,
                ResourceIds.label_tile_background_color_on
            ),
            template.stateOn.iconColor().createColorItem(
                LetterIds.ICON_COLOR_ON,
                ResourceIds.label_icon_color_on
            ),
            template.stateOff.tileColor().createColorItem(
                LetterIds.TILE_BACKGROUND_OFF,
                ResourceIds.label_tile_background_color_off
            ),
            template.stateOff.iconColor().createColorItem(
                LetterIds.ICON_COLOR_OFF,
                ResourceIds.label_icon_color_off
            )
        )
    }

    override fun onColorSelected(key: String?, color: Int) {
        // Any key other than the four tags, including null, matches no branch and leaves the
        // template unchanged.
        when (key) {
            "bgOn" -> modifyTemplate { template ->
                template.stateOn.setTileColor(color)
                true
            }
            "bgOff" -> modifyTemplate { template ->
                template.stateOff.setTileColor(color)
                true
            }
            "iconOn" -> modifyTemplate { template ->
                template.stateOn.setIconColor(color)
                true
            }
            "iconOff" -> modifyTemplate { template ->
                template.stateOff.setIconColor(color)
                true
            }
        }
    }

    companion object
}
