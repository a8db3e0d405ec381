/*
 * Builds a default TileTemplate for a TileMode. The name, id and base tile color are worked out
 * once from the optional WelteRa. One branch per mode then creates the matching template subclass,
 * sets its name and fills in mode-specific defaults: value ranges, colors resolved from theme
 * attributes with fallbacks, and, for gauges, the indicator and line settings. Modes without a
 * branch get a page template. After the branch, every template has init() called and is given the
 * 24-column grid width.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.ids.ColorRes
import app.theme.ThemeColors.resolveColorOr
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate
import com.zenbefen.android.model.core.widget.displays.ColorRamp

/**
 * Template factory.
 * Provides default templates for device tiles.
 */
class TileTemplateFactory : weltera.factory.TileTemplateFactory {

    /**
     * With no WelteRa, the template is named "New Template", takes id 0 and a white tile
     * color; otherwise it is named after the existing count, e.g. 4 templates gives "Template 5".
     */
    override fun createTileTemplate(context: Context, welteRa: WelteRa?, tileMode: TileMode): TileTemplate {
        val defTileColor = welteRa?.color ?: Color.WHITE
        val name = if (welteRa == null) "New Template" else String.format("Template %s", welteRa.templates.size + 1)
        // Without a WelteRa the id falls back to 0, the same for every template built that way.
        val tileTemplateId = welteRa?.nextTileTemplateId?.toLong() ?: 0L

        // Declared without a value, so every branch must assign it once before the shared init()
        // and columns steps, and the compiler checks that each path does.
        val template: TileTemplate
        when (tileMode) {

            TileMode.BUTTON -> {
                template = ButtonTileTemplate(tileTemplateId)

                template.name = name

                // The cast is needed because template is typed as TileTemplate. It cannot fail
                // here, since the line above just assigned a ButtonTileTemplate.
                val buttonTemplate = (template as ButtonTileTemplate)
                buttonTemplate.buttonLow = 0f
                buttonTemplate.buttonHigh = 1f

                // One foreground color is shared by icon and text in both states, so on and off
                // differ only in tile color. The off state uses the base tile color, and the on
                // state uses the accent color, falling back to light gray.
                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                buttonTemplate.stateOff.tileColor = defTileColor
                buttonTemplate.stateOff.iconColor = color
                buttonTemplate.stateOff.textColor = color
                buttonTemplate.stateOn.tileColor = resolveColorOr(context, ColorRes.accentColor, Color.LTGRAY)
                buttonTemplate.stateOn.iconColor = color
                buttonTemplate.stateOn.textColor = color
            }
            TileMode.DIMMER -> {
                template = DimmerTileTemplate(tileTemplateId)
                template.name = name

                val dimmerTemplate = (template as DimmerTileTemplate)
                // The dimmer level range defaults to 0 to 255, while the two button modes use 0 to
                // 1.
                dimmerTemplate.dimmerMin = 0f
                dimmerTemplate.dimmerMax = 255f
                dimmerTemplate.textColor = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                dimmerTemplate.tileColor = defTileColor
                dimmerTemplate.levelColor = resolveColorOr(context, ColorRes.accentColor, Color.LTGRAY)
            }
            // Unlike BUTTON, this mode sets its text color once on the template rather than per
            // state.
            TileMode.ICON_BUTTON -> {
                template = SoltaNexTemplate(tileTemplateId)
                template.name = name

                val iconButtonTemplate = (template as SoltaNexTemplate)
                iconButtonTemplate.buttonLow = 0f
                iconButtonTemplate.buttonHigh = 1f

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                iconButtonTemplate.stateOff.tileColor = defTileColor
                iconButtonTemplate.stateOff.iconColor = color
                iconButtonTemplate.stateOn.tileColor = resolveColorOr(context, ColorRes.accentColor, Color.LTGRAY)
                iconButtonTemplate.stateOn.iconColor = color
                iconButtonTemplate.textColor = color
            }
            TileMode.ICON_DIMMER -> {
                template = IconDimmerTileTemplate(tileTemplateId)
                template.name = name

                val iconDimmerTemplate = (template as IconDimmerTileTemplate)
                iconDimmerTemplate.dimmerMin = 0f
                iconDimmerTemplate.dimmerMax = 255f
                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                iconDimmerTemplate.textColor = color
                // The level background is the foreground color with alpha 120 out of 255, about
                // 47% opaque, so it shows as a fainter shade behind the fully opaque foreground
                // level.
                iconDimmerTemplate.levelBgColor = ColorUtils.setAlphaComponent(color, 120)
                iconDimmerTemplate.levelFgColor = color
                iconDimmerTemplate.tileColor = defTileColor
                // In this mode the icon, not the level, takes the accent color.
                iconDimmerTemplate.iconColor = resolveColorOr(context, ColorRes.accentColor, Color.LTGRAY)
            }
            TileMode.COLOR_BRIGHTNESS -> {
                template = ColorBrightnessTileTemplate(tileTemplateId)
                template.name = name

                val colorBrightnessTileTemplate = (template as ColorBrightnessTileTemplate)

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                colorBrightnessTileTemplate.textColor = color
                colorBrightnessTileTemplate.tileColor = defTileColor
                // As in ICON_DIMMER, the accent color goes to the icon while the text uses the
                // foreground color.
                colorBrightnessTileTemplate.iconColor = resolveColorOr(context, ColorRes.accentColor, Color.LTGRAY)
            }
            TileMode.LABELS -> {
                template = LabelsTileTemplate(tileTemplateId)
                template.name = name

                val labelTemplate = (template as LabelsTileTemplate)
                labelTemplate.tileColor = defTileColor
                // This switch color falls back to green, while the accent fallbacks in the button
                // and dimmer branches are light gray.
                labelTemplate.switchColor = resolveColorOr(context, ColorRes.accentColor, Color.GREEN)

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                labelTemplate.textColor = color
                // Only the labels the template already holds are recolored. The loop adds none.
                for (label in labelTemplate.labels) {
                    label.iconColor = color
                    label.nameColor = color
                    label.valueColor = color
                }

            }
            TileMode.IMAGE -> {
                val imageTemplate = ImageTileTemplate(tileTemplateId)
                template = imageTemplate
                template.name = name

                imageTemplate.tileColor = defTileColor
                imageTemplate.textColor = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
            }
            TileMode.PAGE -> {
                val pageTemplate = PageTileTemplate(tileTemplateId)
                template = pageTemplate
                template.name = name

                pageTemplate.textColor = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                pageTemplate.tileColor = defTileColor
            }
            // Set up the same way as LABELS, but on ImageLabelsTileTemplate.
            TileMode.IMAGE_LABELS -> {
                val labelsTemplate = ImageLabelsTileTemplate(tileTemplateId)
                template = labelsTemplate
                template.name = name

                labelsTemplate.tileColor = defTileColor
                labelsTemplate.switchColor = resolveColorOr(context, ColorRes.accentColor, Color.GREEN)

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                labelsTemplate.textColor = color
                for (label in labelsTemplate.labels) {
                    label.iconColor = color
                    label.nameColor = color
                    label.valueColor = color
                }
            }
            TileMode.GAUGE -> {
                val gaugeTemplate = GaugeTileTemplate(tileTemplateId)
                template = gaugeTemplate
                template.name = name

                gaugeTemplate.tileColor = defTileColor

                val color = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)

                gaugeTemplate.valueColor = color
                gaugeTemplate.labelColor = color
                gaugeTemplate.iconColor = color

                // By default a new gauge shows its value but hides its label.
                gaugeTemplate.isShowLabel = false
                gaugeTemplate.isShowValue = true

                gaugeTemplate.indicator = GaugeTileTemplate.TileGaugeIndicator.CIRCLE
                // The circle indicator uses the active color, while the line ramp below is built
                // from the accent color. Both fall back to green.
                gaugeTemplate.indicatorColor = resolveColorOr(context, ColorRes.activeColor, Color.GREEN)

                gaugeTemplate.lineColorRamp = ColorRamp(resolveColorOr(context, ColorRes.accentColor, Color.GREEN))

                gaugeTemplate.lineWidth = 50
            }
            else -> {
                // Any mode without its own branch becomes a page template with page defaults, so
                // the returned type does not always match tileMode.
                template = PageTileTemplate(tileTemplateId)
                template.name = name

                (template as PageTileTemplate).textColor = resolveColorOr(context, ColorRes.foregroundColor, Color.LTGRAY)
                template.tileColor = defTileColor
            }
        }

        // Runs for every mode once its branch has set the fields. columns is assigned after it, so
        // the 24-column width replaces any column value init() may set.
        template.init()
        template.columns = GridMode.COLUMNS_24.columns
        return template
    }
}
