/*
 * Edits the icon-dimmer tile's icon background shape and three colours: icon, level background and
 * level foreground. createTileFields places a shape item and three colour items after the base
 * fields, and setupAdapter connects those item ids to handlers. Each colour item opens a
 * ColorPickerDialogFragment under a tag, and onColorSelected maps that tag back to the matching
 * setter, so the tag strings must agree in both places. Every change goes through editTemplate as
 * a function object that writes one template property and returns a Boolean.
 */
package app.weltera.icondimmer

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.ids.createShapeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class IconDimmerTileSettings : BaseTileEditor<IconDimmerTileTemplate>(TileMode.ICON_DIMMER),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Dispatches on the tag given to show(): "bg" and "lvl" are the level background and
     * foreground colours, "icon" the icon colour; a null or any other tag is ignored.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "bg" -> {
                editTemplate(SetLevelBgColor(color))
            }
            "lvl" -> {
                editTemplate(SetLevelFgColor(color))
            }
            "icon" -> {
                editTemplate(SetIconColor(color))
            }
        }
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // The toggle reports the selected option id, which SetIconShape turns into a Shape.
        adapter.setOnListItemToggleClickListener(
            app.ids.LetterIds.ICON_BG_SHAPE_TYPE,
            { selectedId -> editTemplate(SetIconShape(selectedId)) }
        )

        // System bars are hidden before the picker opens. The dialog starts at the current colour,
        // or at null when no template is loaded, and is shown under "icon", the same tag
        // onColorSelected checks.
        adapter.setOnListItemClickListener(
            app.ids.LetterIds.COLOR_ICON,
            { _ -> this@IconDimmerTileSettings.hideActivitySystemBars() ; ColorPickerDialogFragment.newInstance(currentTemplate()?.iconColor).show(childFragmentManager, "icon") }
        )

        adapter.setOnListItemClickListener(
            app.ids.LetterIds.COLOR_LEVEL_BG,
            { _ -> this@IconDimmerTileSettings.hideActivitySystemBars() ; ColorPickerDialogFragment.newInstance(currentTemplate()?.levelBgColor).show(childFragmentManager, "bg") }
        )

        adapter.setOnListItemClickListener(
            app.ids.LetterIds.COLOR_LEVEL_FG,
            { _ -> this@IconDimmerTileSettings.hideActivitySystemBars() ; ColorPickerDialogFragment.newInstance(currentTemplate()?.levelFgColor).show(childFragmentManager, "lvl") }
        )
    }

    /**
     * The base class handles the symbol first; it is then also stored as the template's icon.
     */
    override fun applyIconName(template: IconDimmerTileTemplate, symbol: String) {
        super.applyIconName(template, symbol)
        template.icon = symbol
    }

    override fun createTileFields(template: IconDimmerTileTemplate): Array<ListItem> {
        val baseItems = super.createTileFields(template)

        // The order here is the display order after the base items: shape, icon colour, level
        // background, level foreground.
        val iconItems = arrayOf(
            // shape
            template.iconBgShape.createShapeItem(
                app.ids.LetterIds.ICON_BG_SHAPE_TYPE,
                ResourceIds.TITLE_ICON_BG_SHAPE
            ),
            // colorsSelector
            SettingsBuilders.createColorItem(
                template.iconColor(),
                app.ids.LetterIds.COLOR_ICON,
                ResourceIds.TITLE_ICON_COLOR
            ),
            SettingsBuilders.createColorItem(
                template.levelBgColor(),
                app.ids.LetterIds.COLOR_LEVEL_BG,
                ResourceIds.TITLE_LEVEL_BG_COLOR
            ),
            SettingsBuilders.createColorItem(
                template.levelFgColor(),
                app.ids.LetterIds.COLOR_LEVEL_FG,
                ResourceIds.TITLE_LEVEL_FG_COLOR
            )
        )

        return baseItems + iconItems
    }

    /**
     * The three colour setters store the picked colour unchanged and return true, while
     * SetIconShape returns false.
     */
    internal class SetLevelBgColor(private val value: Int) : Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.levelBgColor = value
            return true
        }
    }

    internal class SetLevelFgColor(private val value: Int) : Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.levelFgColor = value
            return true
        }
    }

    internal class SetIconColor(private val value: Int) : Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.iconColor = value
            return true
        }
    }

    private class SetIconShape internal constructor(private val value: Int) : Function1<IconDimmerTileTemplate, Boolean> {
        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            // Only the square option id gives SQUARE; any other id, including an unknown one,
            // falls back to CIRCLE.
            template.iconBgShape = if (value == app.ids.LetterIds.ICON_BG_SHAPE_SQUARE) Shape.SQUARE else Shape.CIRCLE
            return false
        }
    }

    companion object
}
