/*
 * Builds a default GroupTemplate for a GroupMode, filling in its name, id, colors and grid width.
 * The name, id and base tile color are worked out once from the optional WelteRa. A mode-specific
 * branch then creates the template subclass and sets its colors from theme attributes through
 * resolveColorOr, each with a hard-coded fallback. After the branch, every template gets the
 * 24-column grid width.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import app.ids.ColorRes
import app.theme.ThemeColors.resolveColorOr
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate

/**
 * Template factory.
 * Provides default templates for device tiles.
 */
class GroupTemplateFactory : weltera.factory.GroupTemplateFactory {

    /**
     * With no WelteRa, the template is named "New Template", takes id 0 and a white tile
     * color; otherwise it is numbered from the existing template count, e.g. 2 templates gives
     * "Template 3".
     */
    override fun createGroupTemplate(context: Context, welteRa: WelteRa?, groupMode: GroupMode): GroupTemplate {
        val defTileColor = welteRa?.color ?: Color.WHITE
        val name = if (welteRa == null) "New Template" else String.format("Template %s", welteRa.groupTemplates.size + 1)
        // Without a WelteRa the id falls back to 0, the same for every such template.
        val templateId = welteRa?.nextGroupTemplateId?.toLong() ?: 0L

        // Declared without a value, so each when branch must assign it exactly once, and the
        // compiler rejects any path that leaves it unset before the shared step at the end.
        val template: GroupTemplate

        when (groupMode) {
            GroupMode.ICON_BUTTON -> {

                val iconButtonGroupTemplate = IconButtonGroupTemplate(templateId)
                template = iconButtonGroupTemplate

                template.name = name
                template.tileColor = defTileColor

                iconButtonGroupTemplate.buttonLow = 0f
                iconButtonGroupTemplate.buttonHigh = 1f

                // One foreground color, with a light gray fallback, is reused for both states'
                // icons and for the text, so only the tile color tells the on state from the off
                // state.
                val colorInactive = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)

                iconButtonGroupTemplate.stateOff.tileColor = defTileColor
                iconButtonGroupTemplate.stateOff.iconColor = colorInactive
                // The on state's tile takes the theme's active color, or green if it cannot be
                // resolved, while the off state keeps the base tile color.
                iconButtonGroupTemplate.stateOn.tileColor = resolveColorOr(context, ColorRes.activeColor, Color.GREEN)

                iconButtonGroupTemplate.stateOn.iconColor = colorInactive
                template.textColor = colorInactive
            }
            GroupMode.SWITCH_3LABELS -> {
                val switchWith3LabelsGroupTemplate = SwitchWith3LabelsGroupTemplate(templateId)
                template = switchWith3LabelsGroupTemplate

                template.name = name
                template.tileColor = defTileColor

                switchWith3LabelsGroupTemplate.switchColor = resolveColorOr(context, ColorRes.accentColor, Color.GREEN)

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                // Every label the template already holds gets the same foreground color for icon,
                // name and value. The loop recolors labels but adds none.
                for (label in switchWith3LabelsGroupTemplate.groupLabels) {
                    label.iconColor = color
                    label.nameColor = color
                    label.valueColor = color
                }

            }
            else -> {
                // Any mode other than ICON_BUTTON and SWITCH_3LABELS lands here and gets the same
                // switch-with-three-labels template, set up step for step like the SWITCH_3LABELS
                // branch.
                val switchWith3LabelsGroupTemplate = SwitchWith3LabelsGroupTemplate(templateId)
                template = switchWith3LabelsGroupTemplate

                template.name = name
                template.tileColor = defTileColor

                switchWith3LabelsGroupTemplate.switchColor = resolveColorOr(context, ColorRes.accentColor, Color.GREEN)

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                for (label in switchWith3LabelsGroupTemplate.groupLabels) {
                    label.iconColor = color
                    label.nameColor = color
                    label.valueColor = color
                }
            }
        }

        // Set after the when, so every mode, including the fallback, gets the 24-column width.
        template.columns = GridMode.COLUMNS_24.columns
        return template
    }

}
