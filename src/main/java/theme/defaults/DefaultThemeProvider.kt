/*
 * Chooses a styler for each newly created widget by its WidgetType and applies theme colors to it.
 * The lazily built map pairs types with WidgetStyler instances, and configureWidget dispatches
 * through WidgetStyler.apply, which casts the widget to the styler's own type. A widget whose type
 * has no entry is styled only if it is a ColorWidget. Any other widget is left unchanged.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.ColorWidget
import com.zenbefen.android.model.core.widget.Widget
import weltera.factory.WidgetConfigurer
import app.theme.ThemeColors as ThemeAttrColors

class DefaultThemeProvider : WidgetConfigurer {

    /**
     * Built on first access and then reused, so each styler is a single instance per provider.
     * Each key's styler type must match the class its type creates, or the cast inside apply fails
     * with ClassCastException. Both level display types get their own LevelDisplayStyler.
     */
    private val stylers: Map<WidgetType, WidgetStyler<*>> by lazy {
        mapOf<WidgetType, WidgetStyler<*>>(
            WidgetType.LINK_BUTTON to LinkButtonStyler(),
            WidgetType.MENU to MenuStyler(),
            WidgetType.ENHANCED_GRAPH to SuperGraphStyler(),
            WidgetType.GRADIENT_RAMP to GradientRampStyler(),
            WidgetType.ENHANCED_GAUGE to EnhancedGaugeStyler(),
            WidgetType.LCD to LcdStyler(),
            WidgetType.TERMINAL to TerminalStyler(),
            WidgetType.ICON_BUTTON to IconButtonStyler(),
            WidgetType.STYLED_BUTTON to StyledButtonStyler(),
            WidgetType.SWITCH to SwitchStyler(),
            WidgetType.LEVEL_SLIDER to LevelSliderStyler(),
            WidgetType.LEVEL_SLIDER_WITH_SWITCH to LevelSliderWithSwitchStyler(),
            WidgetType.TEXT_INPUT to TextInputStyler(),
            WidgetType.NUMBER_INPUT to NumberInputStyler(),
            WidgetType.LEVEL_DISPLAY to LevelDisplayStyler(),
            WidgetType.VERTICAL_LEVEL_DISPLAY to LevelDisplayStyler(),
            WidgetType.SIMPLE_AGGREGATION_GRAPH to SimpleGraphStyler()
        )
    }

    /**
     * A type found in the map takes only its styler's colors, even when the widget is also a
     * ColorWidget.
     */
    override fun configureWidget(widget: Widget, context: Context) {
        if (stylers.containsKey(widget.type)) {
            // Map values are never null, so this safe call only satisfies the nullable return type
            // of get.
            stylers[widget.type]?.apply(widget, context)
        } else if (widget is ColorWidget) {
            // Fallback path for unmapped ColorWidget types: the primary theme color, with
            // brandColor as the value passed for the alternative.
            val color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
            widget.color = color
        }
    }
}
