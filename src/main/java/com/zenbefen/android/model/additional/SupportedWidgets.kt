/*
 * Declares, as a sealed PlanFeature hierarchy, which WidgetType values each plan tier accepts.
 * Each tier is a singleton holding two arrays fixed at construction: supported and notSupported,
 * which defaults to empty. Pro and Default take every enum constant through WidgetType.values(),
 * so they pick up new constants automatically. Plus and Free list theirs by hand, so a constant
 * added to WidgetType appears in neither of their arrays until it is written in.
 */
package com.zenbefen.android.model.additional

import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.enums.WidgetType.*

sealed class SupportedWidgets(
    val supported: Array<WidgetType>,
    val notSupported: Array<WidgetType> = arrayOf()
) : PlanFeature() {

    // values() yields every WidgetType constant, so nothing is listed as not supported.
    object ProPlanSupportedWidgets : SupportedWidgets(WidgetType.values())

    // Hand-written list; SIMPLE_AGGREGATION_GRAPH is the one type named as not supported here.
    object PlusPlanSupportedWidgets : SupportedWidgets(
        supported = arrayOf(
            BUTTON, SLIDER, VERTICAL_SLIDER, RGB,
            TWO_AXIS_JOYSTICK, STEP, VERTICAL_STEP,
            STYLED_BUTTON, STEP_SLIDER, VERTICAL_STEP_SLIDER,
            SLOPE, ICON_BUTTON, LEVEL_SLIDER,
            LEVEL_SLIDER_WITH_SWITCH, RGB_LIGHT_CONTROL, IMAGE_BUTTON,
            LINK_IMAGE_BUTTON, LED, DIGIT4_DISPLAY,
            GAUGE, LCD, LABELED_VALUE_DISPLAY,
            ENHANCED_GRAPH, LEVEL_DISPLAY, VERTICAL_LEVEL_DISPLAY,
            RADIAL_GAUGE, GRADIENT_RAMP, ENHANCED_GAUGE,
            TERMINAL, VIDEO, TABS,
            WEBHOOK, IMAGE, GPS_TRIGGER,
            GPS_STREAMING, LIGHT, PROXIMITY,
            ACCELEROMETER, MENU, TEXT_INPUT,
            NUMBER_INPUT, SEGMENTED_CONTROL, ICON_SEGMENTED_CONTROL,
            MAP, TABLE, TIME_INPUT,
            PLAYER, DEVICE_TILES, LINK_BUTTON,
            TEXT, SWITCH, ICON, ALIAS_NAME
        ),
        notSupported = arrayOf(SIMPLE_AGGREGATION_GRAPH)
    )

    // Fifteen types are supported; the notSupported array names further types explicitly rather
    // than leaving them unmentioned.
    object FreePlanSupportedWidgets : SupportedWidgets(
        supported = arrayOf(
            BUTTON, SLIDER, RGB,
            TWO_AXIS_JOYSTICK, DIGIT4_DISPLAY, LABELED_VALUE_DISPLAY,
            LED, GAUGE, LCD,
            PLAYER, TERMINAL, TABS,
            ENHANCED_GRAPH, TIME_INPUT, LINK_IMAGE_BUTTON
        ),
        notSupported = arrayOf(
            VERTICAL_SLIDER, STEP, VERTICAL_STEP,
            STYLED_BUTTON, STEP_SLIDER, VERTICAL_STEP_SLIDER,
            SLOPE, ICON_BUTTON, LEVEL_SLIDER,
            LEVEL_SLIDER_WITH_SWITCH, RGB_LIGHT_CONTROL, IMAGE_BUTTON,
            LEVEL_DISPLAY, VERTICAL_LEVEL_DISPLAY, RADIAL_GAUGE,
            GRADIENT_RAMP, ENHANCED_GAUGE, VIDEO,
            WEBHOOK, IMAGE, GPS_TRIGGER,
            GPS_STREAMING, LIGHT, PROXIMITY,
            ACCELEROMETER, MENU, TEXT_INPUT,
            NUMBER_INPUT, SEGMENTED_CONTROL, ICON_SEGMENTED_CONTROL,
            MAP, TABLE, LINK_BUTTON,
            TEXT, SWITCH, ICON, ALIAS_NAME
        )
    )

    // Same contents as the Pro tier: all constants supported, none excluded.
    object DefaultPlanSupportedWidgets : SupportedWidgets(WidgetType.values())

}
