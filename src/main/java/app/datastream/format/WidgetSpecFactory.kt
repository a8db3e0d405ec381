/*
 * Maps a WidgetType to the GridResizeRule that bounds its size, building a new spec object on
 * every call. Many types share one spec, so changing a spec's bounds changes them for every type
 * routed to it. A type with no branch, and a null type, falls through to DefaultSpec, giving 2x2
 * to 8x10.
 */
package app.datastream.format

import com.zenbefen.android.model.core.enums.WidgetType

class WidgetSpecFactory : GridResizeRuleProvider {

    companion object {}

    /**
     * Return a widget-specific [GridResizeRule] for [widgetType], or a [DefaultSpec] fallback.
     *
     * @param widgetType the widget type enum
     * @return the resize rule to apply; never null
     */
    override fun getGridResizeRule(widgetType: WidgetType?): GridResizeRule = when (widgetType) {
        WidgetType.LED -> LedSpec()
        WidgetType.GAUGE -> GaugeSpec()

        WidgetType.ENHANCED_GAUGE, WidgetType.RGB_LIGHT_CONTROL, WidgetType.TWO_AXIS_JOYSTICK ->
            ColorLightSpec()

        // RGB reuses GaugeSpec, so it gets the same 4x3 to 8x10 range as GAUGE.
        WidgetType.RGB -> GaugeSpec()

        WidgetType.LEVEL_SLIDER, WidgetType.LEVEL_SLIDER_WITH_SWITCH -> LevelSliderSpec()

        WidgetType.TABS, WidgetType.SEGMENTED_CONTROL, WidgetType.ICON_SEGMENTED_CONTROL ->
            TabsSpec()

        // STEP and SLIDER share one spec whose height is pinned at 1 and whose width runs from 4
        // to 8.
        WidgetType.STEP, WidgetType.SLIDER -> SliderSpec()
        WidgetType.STEP_SLIDER -> StepSliderSpec()
        WidgetType.VERTICAL_SLIDER -> VerticalSliderSpec()
        WidgetType.VERTICAL_STEP_SLIDER -> VerticalStepSliderSpec()
        WidgetType.RADIAL_GAUGE -> RadialGaugeSpec()

        WidgetType.LEVEL_DISPLAY -> LevelDisplaySpec()
        WidgetType.VERTICAL_LEVEL_DISPLAY -> VerticalLevelSpec()

        WidgetType.SWITCH -> SwitchSpec()
        WidgetType.BUTTON -> ButtonSpec()

        WidgetType.MAP, WidgetType.TABLE -> TableSpec()
        WidgetType.SLOPE -> SlopeSpec()
        // DEVICE_TILES gets a minimum of 8x10, and its maximum is left to the interface default.
        WidgetType.DEVICE_TILES -> WelteRaSpec()

        // These nine input, button and display types share ValueDisplaySpec, with a range of 4x1
        // to 8x3.
        WidgetType.STYLED_BUTTON, WidgetType.NUMBER_INPUT, WidgetType.TIME_INPUT,
        WidgetType.TEXT_INPUT, WidgetType.LINK_BUTTON, WidgetType.MENU,
        WidgetType.LINK_IMAGE_BUTTON, WidgetType.ALIAS_NAME, WidgetType.LABELED_VALUE_DISPLAY ->
            ValueDisplaySpec()

        WidgetType.TEXT -> TextSpec()
        WidgetType.VIDEO -> VideoSpec()
        WidgetType.GRADIENT_RAMP, WidgetType.TERMINAL, WidgetType.ENHANCED_GRAPH ->
            TerminalSpec()

        WidgetType.WEBHOOK, WidgetType.DIGIT4_DISPLAY, WidgetType.ICON_BUTTON -> IconSpec()
        WidgetType.IMAGE -> ImageSpec()

        // PLAYER and LCD both allow only width 8, with height from 2 to 4.
        WidgetType.PLAYER, WidgetType.LCD -> PlayerSpec()
        WidgetType.SIMPLE_AGGREGATION_GRAPH -> AggregationGraphSpec()

        else -> DefaultSpec()
    }
}
