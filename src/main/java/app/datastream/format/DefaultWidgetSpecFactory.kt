/*
 * Supplies, for each widget type, a resize rule made of Size values: a minimum, a maximum and, for
 * some types, a current size. getGridResizeRule picks a private spec class with one when
 * expression, and several related types share one spec. A null or unlisted type falls back to
 * DefaultSpec. The specs hold no state and a new one is built on every call, so callers share
 * nothing and need no call order. Any member a spec leaves out comes from GridResizeRule itself.
 */
package app.datastream.format

import com.zenbefen.android.model.core.enums.WidgetType

/**
 * Supplies the grid resize rule for each widget type.
 * Members not overridden below use the defaults of [GridResizeRule].
 */
class DefaultWidgetSpecFactory : GridResizeRuleProvider {

    /**
     * Returns a new spec instance on every call and caches none, so two calls for the same type
     * give equal values but distinct objects.
     */
    override fun getGridResizeRule(widgetType: WidgetType?): GridResizeRule {
        // The subject is nullable; null matches no listed branch and lands in else, giving
        // DefaultSpec, the same as any type not named here.
        return when (widgetType) {
            WidgetType.BUTTON -> ButtonSpec()
            // STYLED_BUTTON and LINK_BUTTON share StyledButtonSpec, so editing that class changes
            // both types.
            WidgetType.STYLED_BUTTON,
            WidgetType.LINK_BUTTON -> StyledButtonSpec()
            WidgetType.ICON_BUTTON -> IconButtonSpec()
            WidgetType.IMAGE_BUTTON,
            WidgetType.LINK_IMAGE_BUTTON -> ImageButtonSpec()
            WidgetType.SLIDER -> SliderSpec()
            WidgetType.VERTICAL_SLIDER -> VerticalSliderSpec()
            WidgetType.STEP_SLIDER -> StepSliderSpec()
            WidgetType.VERTICAL_STEP_SLIDER -> VerticalStepSliderSpec()
            WidgetType.TWO_AXIS_JOYSTICK -> JoystickSpec()
            WidgetType.RGB -> RgbSpec()
            WidgetType.RGB_LIGHT_CONTROL -> RgbLightControlSpec()
            WidgetType.STEP -> StepSpec()
            WidgetType.VERTICAL_STEP -> VerticalStepSpec()
            WidgetType.SLOPE -> SlopeSpec()
            WidgetType.SWITCH -> SwitchSpec()
            // Both level slider variants, with and without the switch, share one spec;
            // LevelSliderSpec has no currentSize of its own.
            WidgetType.LEVEL_SLIDER,
            WidgetType.LEVEL_SLIDER_WITH_SWITCH -> LevelSliderSpec()
            WidgetType.TIME_INPUT -> TimeInputSpec()
            WidgetType.LED -> LedSpec()
            WidgetType.ENHANCED_GAUGE -> EnhancedGaugeSpec()
            WidgetType.GAUGE -> GaugeSpec()
            WidgetType.RADIAL_GAUGE -> RadialGaugeSpec()
            WidgetType.LCD -> LcdSpec()
            // ENHANCED_GRAPH, TERMINAL and SIMPLE_AGGREGATION_GRAPH all resolve to GraphSpec, so a
            // size change there reaches all three.
            WidgetType.ENHANCED_GRAPH,
            WidgetType.TERMINAL,
            WidgetType.SIMPLE_AGGREGATION_GRAPH -> GraphSpec()
            WidgetType.VIDEO -> VideoSpec()
            WidgetType.LEVEL_DISPLAY -> LevelDisplaySpec()
            WidgetType.VERTICAL_LEVEL_DISPLAY -> VerticalLevelDisplaySpec()
            WidgetType.IMAGE -> ImageSpec()
            WidgetType.GRADIENT_RAMP -> GradientRampSpec()
            WidgetType.ICON -> IconSpec()
            WidgetType.TABS -> TabsSpec()
            WidgetType.SEGMENTED_CONTROL, WidgetType.ICON_SEGMENTED_CONTROL -> SegmentedControlSpec()
            // TEXT_INPUT reuses MenuSpec rather than a spec of its own; giving it different sizes
            // needs a new branch.
            WidgetType.MENU,
            WidgetType.TEXT_INPUT -> MenuSpec()
            WidgetType.NUMBER_INPUT -> NumberInputSpec()
            WidgetType.MAP -> MapSpec()
            // DIGIT4_DISPLAY and LABELED_VALUE_DISPLAY resolve to the same DigitDisplaySpec.
            WidgetType.DIGIT4_DISPLAY,
            WidgetType.LABELED_VALUE_DISPLAY -> DigitDisplaySpec()
            WidgetType.ALIAS_NAME -> AliasNameSpec()
            WidgetType.TEXT -> TextSpec()
            WidgetType.TABLE -> TableSpec()
            WidgetType.PLAYER -> PlayerSpec()
            else -> DefaultSpec()
        }
    }

    companion object

    /**
     * Each spec returns a fresh Size on every read, because the values are getters rather than
     * stored fields.
     */
    private class ButtonSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 3)
        override val minSize: Size
            get() = Size(6, 6)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class StyledButtonSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(4, 3)
        override val minSize: Size
            get() = Size(12, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class IconButtonSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 3)
        override val minSize: Size
            get() = Size(4, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Has the same min (12, 4) and max (24, 50) as StyledButtonSpec; the two differ only in
     * currentSize, (3, 3) here against (4, 3).
     */
    private class ImageButtonSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 3)
        override val minSize: Size
            get() = Size(12, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Min (12, 4) and max (24, 4) share the second component, so only the first can range, from 12
     * to 24. currentSize is inherited.
     */
    private class SliderSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 4)
        override val maxSize: Size
            get() = Size(24, 4)
    }

    /**
     * The transposed pattern of SliderSpec: the first component ranges 3 to 6 and the second 12 to
     * 50.
     */
    private class VerticalSliderSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(3, 12)
        override val maxSize: Size
            get() = Size(6, 50)
    }

    /**
     * The second component is locked at 4, as in SliderSpec, but the first may only range from 18
     * to 24.
     */
    private class StepSliderSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(18, 4)
        override val maxSize: Size
            get() = Size(24, 4)
    }

    private class VerticalStepSliderSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(3, 15)
        override val maxSize: Size
            get() = Size(6, 50)
    }

    /**
     * Both components range 12 to 24, so the rule allows a square of any size in that range and
     * also non-square shapes.
     */
    private class JoystickSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 24)
    }

    /**
     * Same minimum as JoystickSpec but a lower cap on the second component, 18 instead of 24.
     */
    private class RgbSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 18)
    }

    private class RgbLightControlSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class StepSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(6, 4)
        override val maxSize: Size
            get() = Size(24, 12)
    }

    private class VerticalStepSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(3, 8)
        override val maxSize: Size
            get() = Size(24, 16)
    }

    /**
     * Min and max share a first component of 24, which locks that axis; only the second varies,
     * from 24 to 50.
     */
    private class SlopeSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(24, 16)
        override val minSize: Size
            get() = Size(24, 24)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class SwitchSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(4, 2)
        override val minSize: Size
            get() = Size(4, 4)
        override val maxSize: Size
            get() = Size(24, 12)
    }

    /**
     * This rule has the tightest range in this factory: first component 6 to 8, second 10 to 16.
     */
    private class LevelSliderSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(6, 10)
        override val maxSize: Size
            get() = Size(8, 16)
    }

    private class TimeInputSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(4, 3)
        override val minSize: Size
            get() = Size(6, 4)
        override val maxSize: Size
            get() = Size(24, 13)
    }

    private class LedSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(2, 2)
        override val minSize: Size
            get() = Size(4, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Only min and max are set, so currentSize comes from GridResizeRule.
     */
    private class EnhancedGaugeSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class GaugeSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(8, 8)
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class RadialGaugeSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 3)
        override val minSize: Size
            get() = Size(8, 8)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * The first component is locked at 24 by an equal min and max; the second ranges 8 to 50.
     */
    private class LcdSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(24, 8)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * The first component is locked at 24 and the second ranges 14 to 50. This one spec serves
     * three widget types.
     */
    private class GraphSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(20, 14)
        override val minSize: Size
            get() = Size(24, 14)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class VideoSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class LevelDisplaySpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(4, 1)
        override val minSize: Size
            get() = Size(8, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class VerticalLevelDisplaySpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(1, 4)
        override val minSize: Size
            get() = Size(3, 8)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    private class ImageSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(1, 1)
        override val minSize: Size
            get() = Size(12, 12)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * The first component is locked at 24; the second ranges 6 to 50.
     */
    private class GradientRampSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(12, 4)
        override val minSize: Size
            get() = Size(24, 6)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Holds the same three values as ButtonSpec, (3, 3), (6, 6) and (24, 50), but as a separate
     * class, so changing one leaves the other intact.
     */
    private class IconSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 3)
        override val minSize: Size
            get() = Size(6, 6)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Only minSize is overridden here. Both maxSize and currentSize fall through to
     * GridResizeRule, so the upper bound for tabs is not set in this file.
     */
    private class TabsSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(24, 4)
    }

    /**
     * Serves SEGMENTED_CONTROL and ICON_SEGMENTED_CONTROL. The second component may only grow from
     * 4 to 6.
     */
    private class SegmentedControlSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(8, 2)
        override val minSize: Size
            get() = Size(12, 4)
        override val maxSize: Size
            get() = Size(24, 6)
    }

    /**
     * Min (12, 4) and max (24, 8) allow a span of 4 in the second component; shared with
     * TEXT_INPUT.
     */
    private class MenuSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(8, 4)
        override val minSize: Size
            get() = Size(12, 4)
        override val maxSize: Size
            get() = Size(24, 8)
    }

    /**
     * Same maximum as MenuSpec, but the minimum's second component is 6, leaving a span of 2.
     */
    private class NumberInputSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(8, 4)
        override val minSize: Size
            get() = Size(12, 6)
        override val maxSize: Size
            get() = Size(24, 8)
    }

    /**
     * The first component is locked at 24 and the second ranges 20 to 50.
     */
    private class MapSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(12, 12)
        override val minSize: Size
            get() = Size(24, 20)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * Both components can grow, first 6 to 24 and second 4 to 12; AliasNameSpec shares these
     * bounds and differs only in currentSize.
     */
    private class DigitDisplaySpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 2)
        override val minSize: Size
            get() = Size(6, 4)
        override val maxSize: Size
            get() = Size(24, 12)
    }

    private class AliasNameSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(5, 3)
        override val minSize: Size
            get() = Size(6, 4)
        override val maxSize: Size
            get() = Size(24, 12)
    }

    /**
     * Same min (6, 4) as DigitDisplaySpec, but the second component may reach 50 instead of 12.
     */
    private class TextSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(3, 2)
        override val minSize: Size
            get() = Size(6, 4)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * The first component is locked at 24 and the second ranges 15 to 50.
     */
    private class TableSpec : GridResizeRule {
        override val currentSize: Size
            get() = Size(12, 12)
        override val minSize: Size
            get() = Size(24, 15)
        override val maxSize: Size
            get() = Size(24, 50)
    }

    /**
     * The first component is locked at 24 and the second ranges 8 to 20.
     */
    private class PlayerSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(24, 8)
        override val maxSize: Size
            get() = Size(24, 20)
    }

    /**
     * Returned for null and for every type with no branch above. Its min (6, 6) and max (24, 50)
     * match ButtonSpec, and currentSize is inherited.
     */
    private class DefaultSpec : GridResizeRule {
        override val minSize: Size
            get() = Size(6, 6)
        override val maxSize: Size
            get() = Size(24, 50)
    }
}
