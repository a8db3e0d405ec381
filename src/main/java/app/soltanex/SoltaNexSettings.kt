/*
 * Lets the user edit an icon-button tile's background shape and the tile and icon colors for its
 * on and off states. setupAdapter wires the list rows. The shape toggle writes straight into the
 * template, while each color row opens a color picker tagged with one of four strings. When the
 * picker returns, onColorSelected matches that tag to the state and color it changes, so the tags
 * in setupAdapter and onColorSelected must stay identical. createTileFields appends the five rows
 * to the base editor's fields, and applyIconName keeps both states' icons in step with the tile
 * icon.
 */
package app.soltanex

import app.list.ZenbefenListAdapter
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import app.listitem.ListItem
import app.ids.LetterIds as ItemId
import com.zenbefen.android.R
import app.ids.createColorItem
import app.ids.createShapeItem
import app.ui.layout.hideActivitySystemBars
import app.ui.tiles.BaseTileEditor

/**
 * Settings editor for the icon button tile.
 */
class SoltaNexSettings :
    BaseTileEditor<SoltaNexTemplate>(TileMode.ICON_BUTTON),
    ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {}

    override fun onColorSelected(tag: String?, color: Int) {
        // A null or unknown tag matches no branch and leaves the template untouched.
        when (tag) {
            "bgOn" -> {
                applyTemplateChange { template ->
                    template.stateOn.tileColor = color
                    true
                }
            }
            "bgOff" -> {
                applyTemplateChange { template ->
                    template.stateOff.tileColor = color
                    true
                }
            }
            "iconOn" -> {
                applyTemplateChange { template ->
                    template.stateOn.iconColor = color
                    true
                }
            }
            "iconOff" -> {
                applyTemplateChange { template ->
                    template.stateOff.iconColor = color
                    true
                }
            }
            else -> {}
        }
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // Any checked id other than SHAPE_SQUARE maps to CIRCLE.
        adapter.setOnListItemToggleClickListener(ItemId.SHAPE) { checkedId ->
            applyTemplateChange { template: SoltaNexTemplate ->
                template.iconBgShape =
                    if (checkedId == ItemId.SHAPE_SQUARE) Shape.SQUARE else Shape.CIRCLE
                false
            }
        }
        adapter.setOnListItemClickListener(ItemId.BACKGROUND_COLOR_ON) { _ ->
            this.hideActivitySystemBars()
            // The template may be null here, and then null is passed as the starting color. The
            // tag given to show() is the one onColorSelected later switches on.
            ColorPickerDialogFragment.newInstance(template?.stateOn?.tileColor)
                .show(childFragmentManager, "bgOn")
        }
        adapter.setOnListItemClickListener(ItemId.BACKGROUND_COLOR_OFF) { _ ->
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(template?.stateOff?.tileColor)
                .show(childFragmentManager, "bgOff")
        }
        adapter.setOnListItemClickListener(ItemId.ICON_COLOR_ON) { _ ->
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(template?.stateOn?.iconColor)
                .show(childFragmentManager, "iconOn")
        }
        adapter.setOnListItemClickListener(ItemId.ICON_COLOR_OFF) { _ ->
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(template?.stateOff?.iconColor)
                .show(childFragmentManager, "iconOff")
        }
    }

    /**
     * Writing the icon into both states keeps the on and off appearances showing the same icon.
     */
    override fun applyIconName(template: SoltaNexTemplate, iconName: String) {
        super.applyIconName(template, iconName)
        template.stateOn.iconName = iconName
        template.stateOff.iconName = iconName
    }

    /**
     * Rows come in this order after the base fields: shape, on-state tile and icon colors, then
     * off-state tile and icon colors.
     */
    override fun createTileFields(template: SoltaNexTemplate): Array<ListItem> {
        val result = super.createTileFields(template)
        val items: Array<ListItem> = arrayOf(
            template.iconBgShape.createShapeItem(
                titleResId = ItemId.SHAPE, iconResId = R.string.prop_icon_bg_shape_title
            ),
            template.stateOn.tileColor().createColorItem(
                ItemId.BACKGROUND_COLOR_ON,
                R.string.prop_tile_color_state_on_title
            ),
            template.stateOn.iconColor().createColorItem(
                ItemId.ICON_COLOR_ON,
                R.string.prop_icon_color_state_on_title
            ),
            template.stateOff.tileColor().createColorItem(
                ItemId.BACKGROUND_COLOR_OFF,
                R.string.prop_tile_color_state_off_title
            ),
            template.stateOff.iconColor().createColorItem(
                ItemId.ICON_COLOR_OFF,
                R.string.prop_icon_color_state_off_title
            )
        )
        return result + items
    }
}
