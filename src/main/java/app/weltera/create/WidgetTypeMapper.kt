/*
 * Maps each widget type to the resource id used to represent it, as one exhaustive when expression
 * in a companion function that needs no instance. Several types share a resource:
 * LEVEL_SLIDER_WITH_SWITCH and VERTICAL_LEVEL_DISPLAY reuse the level slider entry, and
 * STEP_SLIDER and VERTICAL_STEP_SLIDER reuse the plain and vertical slider entries. Any type not
 * listed falls through to the webhook resource, so the function never fails and always returns an
 * id.
 */
package app.weltera.create

import app.ids.WidgetResIds
import com.zenbefen.android.model.core.enums.WidgetType

class WidgetTypeMapper {
    companion object {
        /**
         * Callers get a valid id for every enum constant, but a type added later that is missing
         * from this mapping will silently show as a webhook, so extend the branches when new
         * widget types appear.
         */
        fun getWidgetTypeRes(type: WidgetType): Int {
            return when (type) {
                WidgetType.STEP -> WidgetResIds.step
                WidgetType.VERTICAL_STEP -> WidgetResIds.verticalStep
                WidgetType.BUTTON -> WidgetResIds.button
                WidgetType.STYLED_BUTTON -> WidgetResIds.styledButton
                WidgetType.WEBHOOK -> WidgetResIds.webhook
                WidgetType.TEXT_INPUT -> WidgetResIds.textInput
                WidgetType.LABELED_VALUE_DISPLAY  -> WidgetResIds.labeledValueDisplay
                WidgetType.NUMBER_INPUT -> WidgetResIds.numberInput
                WidgetType.TIME_INPUT -> WidgetResIds.timeInput
                WidgetType.SEGMENTED_CONTROL -> WidgetResIds.segmentedControl
                WidgetType.ICON_SEGMENTED_CONTROL -> WidgetResIds.iconSegmentedControl
                WidgetType.ENHANCED_GRAPH -> WidgetResIds.enhancedGraph
                WidgetType.SIMPLE_AGGREGATION_GRAPH -> WidgetResIds.simpleAggregationGraph
                WidgetType.SLIDER -> WidgetResIds.slider
                WidgetType.VERTICAL_SLIDER -> WidgetResIds.verticalSlider
                WidgetType.SLOPE -> WidgetResIds.slope
                WidgetType.TWO_AXIS_JOYSTICK -> WidgetResIds.twoAxisJoystick
                WidgetType.GAUGE -> WidgetResIds.gauge
                WidgetType.ENHANCED_GAUGE -> WidgetResIds.enhancedGauge
                WidgetType.RADIAL_GAUGE -> WidgetResIds.radialGauge
                WidgetType.RGB_LIGHT_CONTROL -> WidgetResIds.rgbLightControl
                WidgetType.LCD -> WidgetResIds.lcd
                WidgetType.DIGIT4_DISPLAY -> WidgetResIds.digit4Display
                WidgetType.RGB -> WidgetResIds.rgb
                WidgetType.LED -> WidgetResIds.led
                WidgetType.TERMINAL -> WidgetResIds.terminal
                WidgetType.VIDEO -> WidgetResIds.video
                WidgetType.IMAGE -> WidgetResIds.image
                WidgetType.TABS -> WidgetResIds.tabs
                WidgetType.MAP -> WidgetResIds.map
                WidgetType.ALIAS_NAME  -> WidgetResIds.aliasName
                WidgetType.LEVEL_DISPLAY -> WidgetResIds.levelDisplay
                WidgetType.LEVEL_SLIDER -> WidgetResIds.levelSlider
                // This switch variant deliberately returns the same id as LEVEL_SLIDER, so the two
                // cannot be told apart by resource alone.
                WidgetType.LEVEL_SLIDER_WITH_SWITCH -> WidgetResIds.levelSlider
                // A display type mapped to the level slider resource; LEVEL_DISPLAY on the
                // previous branch has its own entry.
                WidgetType.VERTICAL_LEVEL_DISPLAY -> WidgetResIds.levelSlider
                WidgetType.TABLE -> WidgetResIds.table
                WidgetType.TEXT -> WidgetResIds.text
                WidgetType.ICON -> WidgetResIds.icon
                WidgetType.PLAYER  -> WidgetResIds.player
                WidgetType.MENU -> WidgetResIds.menu
                WidgetType.ICON_BUTTON -> WidgetResIds.iconButton
                WidgetType.LINK_BUTTON -> WidgetResIds.linkButton
                // Step sliders reuse the slider resources, so vertical and horizontal step sliders
                // look like ordinary sliders here.
                WidgetType.VERTICAL_STEP_SLIDER -> WidgetResIds.verticalSlider
                WidgetType.STEP_SLIDER -> WidgetResIds.slider
                WidgetType.SWITCH ->  WidgetResIds.switchWidget
                WidgetType.IMAGE_BUTTON ->  WidgetResIds.imageButton
                WidgetType.LINK_IMAGE_BUTTON ->  WidgetResIds.linkImageButton
                // Last explicit branch; every constant after it in the enum takes the webhook
                // fallback below.
                WidgetType.GRADIENT_RAMP -> WidgetResIds.gradientRamp
                else -> WidgetResIds.webhook
            }
        }
    }
}
