/*
 * Maps each widget type to the screens used to edit it. Three builders pick a settings, a
 * properties and a design fragment, a fourth builds the intent that opens WidgetEditActivity, and
 * a fifth supplies a fallback fragment that is never null. All five are default interface bodies,
 * so an implementer gets them unchanged unless it overrides one. Each builder is a stateless
 * `when` over the type that constructs a new instance on every call and shares no state with the
 * others, so they can be called in any order. The three fragment builders and the intent builder
 * return null for types they do not list.
 */
package weltera.factory

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import app.widget.onepin.LedWidgetSettingsFragment
import app.widget.onepin.LedWidgetSettings
import app.widget.onepin.LedDataStreamProvider
import app.widget.hilt3.LcdSettingsFragment
import app.widget.hilt3.LcdPreviewValues
import app.widget.hilt3.LcdConstructorFragment
import value.display.ValueDisplayFragment
import value.display.ValueDisplayScreen
import value.display.ValueDisplayDataTypes
import app.widget.labeledvalue.LabeledValueSettingsFragment
import app.widget.labeledvalue.LabeledValueWidgetEditor
import app.widget.labeledvalue.LabeledValueDataTypes
import app.widget.text.TextSettingsFragment
import app.widget.text.TextWidgetEditor
import app.terminal.TerminalSettings
import app.terminal.TerminalDefaultSettings
import app.terminal.TerminalInputSettings
import app.widget.fragment4.SwitchAppearanceSettings
import app.widget.fragment4.SwitchDefaultSettings
import app.widget.fragment4.SwitchRangeSettings
import app.widget.buttonsettings.ButtonSettings
import app.widget.buttonsettings.SliderSettings as ButtonSliderSettings
import app.widget.buttonsettings.VerticalSliderSettings as ButtonVerticalSliderSettings
import app.widget.base2.StyledButtonSettingsFragment
import app.widget.base2.StyledButtonPropertiesFragment
import app.widget.base2.StyledButtonHandler
import app.widget.fragment2.IconButtonSettingsFragment
import app.widget.fragment2.IconButtonSettingsVariant
import app.widget.fragment2.IconButtonSettingsBase
import app.ui.widgetfragment.ImageButtonSettingsFragment
import app.ui.widgetfragment.ImageButtonBaseSettings
import app.ui.widgetfragment.ImageButtonPreferences
import app.widget.linkbutton.LinkButtonSettings
import app.widget.linkbutton.LinkButtonSettings2
import app.widget.linkbutton.LinkButtonWidgetFragment
import app.widget.fragment.ImageButtonImageSettings
import app.widget.fragment.LinkImageButtonView
import app.widget.fragment.LinkImageButtonSettings
import app.widget.gauge2.GaugeSettingsFragment
import app.widget.gauge2.GaugeValueSettings
import app.widget.gauge2.GaugeDataTypes
import app.ui.hilt2.RadialGaugeSettings
import app.ui.hilt2.RadialGaugeWidgetSettings
import app.ui.hilt2.RadialGaugeDataConfig
import app.widget.gauge.GaugeSettingsFragment as EnhancedGaugeSettingsFragment
import app.widget.gauge.GaugeWidgetBinder
import app.widget.gauge.GaugeSettingsAdapter
import app.widget.legacy.TextInputSettingsFragment
import app.widget.legacy.TextInputPropertiesFragment
import app.widget.legacy.TextInputDesignFragment
import app.widget.numeric.NumberSettings
import app.widget.numeric.NumberWidgetEditor
import app.widget.numeric.NumberDataSettings
import app.widget.base.TimeAppearanceSettings
import app.widget.base.TimeValueUpdater
import app.widget.base.TimeFormatSettings
import app.hilt.fragment3.ColorSettingsFragment
import app.hilt.fragment3.PlayerSettingsFragment
import app.hilt.fragment3.PlayerStringFilter
import app.hilt.fragmentbinding.VideoDisplaySettings
import app.hilt.fragmentbinding.VideoSettings
import app.aliasname.AliasNameSettingsFragment
import app.aliasname.AliasNameDefaults
import app.aliasname.AliasNameModeSettings
import app.widget.sliderssettings.SliderSettings
import app.widget.sliderssettings.VerticalSliderSettings
import app.widget.sliderssettings.RangeSliderSettings
import app.widget.sliderssettings.SliderCompatSettings
import app.settings.stepslider.StepSliderSettings
import app.settings.stepslider.VerticalStepSliderSettings
import app.settings.stepslider.StepSliderSettingsBase
import app.settings.stepslider.StepSliderDataSettings
import app.widget.step.StepSettingsFragment
import app.widget.step.StepSimpleSettings
import app.widget.step.StepDataSettings
import level.display.LevelDisplayFragment
import level.display.LevelDisplayScreen
import level.display.LevelDisplayDataTypes
import app.widget.MapWidgetSettings
import app.widget.MapLocationSync
import app.widget.MapDataTypes
import webhook.WebHookDataSettings
import webhook.WebHookDetailSettings
import webhook.WebHookWidgetSettings
import app.widget.fragment5.TableColorSettings
import app.widget.fragment5.TableWidgetSettings
import app.widget.fragment5.TableColumnsSettings
import app.ui.widgetview.TabsLayoutStrategy
import app.ui.widgetview.TabsEditorFragment as TabsDesignFragment
import app.menu.constructor.MenuWidgetSettings
import app.menu.constructor.MenuWidgetView
import app.menu.constructor.MenuConstructorFragment
import app.joystick.JoystickColorFragment
import app.joystick.JoystickFragment
import app.joystick.JoystickSettingsFragment
import app.widget.rgb.RgbSettingsCompact
import app.widget.rgb.RgbSettingsSimple
import app.widget.rgb.RgbSettings
import app.widget.hilt.RgbLightControlSettingsFragment
import app.widget.hilt.RgbLightControlPropertiesFragment
import app.widget.hilt.RgbLightConstructor
import app.hilt.fragment.LevelSliderSettings
import app.hilt.fragment.LevelSliderController
import app.hilt.fragment.LevelSliderDataSettings
import app.constructor.levelslider.LevelSliderConstructor
import app.constructor.levelslider.LevelSliderTileConstructor
import app.constructor.levelslider.LevelSliderConstructorFragment
import app.widget2.WidgetFactory
import app.widget2.SlopeSettingsFragment as SlopeDesignFragment
import app.ui.iconsegmented.IconSegmentedColorFragment
import app.ui.iconsegmented.IconSegmentedBasicSettings
import app.ui.iconsegmented.IconSegmentedListFragment
import app.ui.widget.SegmentedControlSettingsFragment
import app.ui.widget.SegmentedControlPropertiesFragment
import app.ui.widget.SegmentedControlDesignFragment
import app.widget.hilt2.IconStyleSettings
import app.widget.hilt2.IconWidgetController
import app.widget.hilt2.IconListSettings
import hilt.widgetfragment.ImageWidgetSettings
import hilt.widgetfragment.ImageDataStreamWidget
import hilt.widgetfragment.ImageUrlsWidget
import app.widget.fragment3.GraphSettingsFragment
import app.widget.fragment3.SuperGraphWidget
import widgetsettings.SuperGraphSettingsFragment as SuperGraphSettingsFragment2
import app.graph2.GraphSettingsFragment as AggregationGraphSettingsFragment
import app.graph2.GraphWidgetSettings
import app.graph2.SimpleGraphSettings
import app.gradient.ramp.GradientRampSettingsFragment
import app.gradient.ramp.GradientRampWidgetFragment
import app.gradient.ramp.GradientRampSetup
import app.ui.base.TextFallbackFragment
import app.ui.base.AdvancedFallbackFragment
import app.ui.base.DialogInjectable

/**
 * Factory for creating widget-related fragments based on widget types
 */
interface WidgetFragmentFactory {
    
    /**
     * Creates settings fragment for specified widget type
     * @param widgetType Widget type
     */
    fun createSettingsFragment(widgetType: WidgetType): Fragment? {
        // Each branch constructs a fresh fragment, so every call hands back a new instance that is
        // not yet attached to any FragmentManager; nothing is cached between calls. Because the
        // `when` ends in `else`, adding a WidgetType entry still compiles without touching this
        // list, and that new type simply gets null.
        val fragment = when (widgetType) {
            WidgetType.LED -> LedWidgetSettingsFragment()
            WidgetType.LCD -> LcdSettingsFragment()
            WidgetType.DIGIT4_DISPLAY -> ValueDisplayFragment()
            WidgetType.LABELED_VALUE_DISPLAY -> LabeledValueSettingsFragment()
            WidgetType.TEXT -> TextSettingsFragment()
            WidgetType.TERMINAL -> TerminalSettings()
            WidgetType.SWITCH -> SwitchAppearanceSettings()
            // BUTTON uses ButtonSettings from the buttonsettings package; that package's two
            // slider classes are reached only through the ButtonSliderSettings and
            // ButtonVerticalSliderSettings aliases in the other two builders.
            WidgetType.BUTTON -> ButtonSettings()
            WidgetType.STYLED_BUTTON -> StyledButtonSettingsFragment()
            WidgetType.ICON_BUTTON -> IconButtonSettingsFragment()
            WidgetType.IMAGE_BUTTON -> ImageButtonSettingsFragment()
            WidgetType.LINK_BUTTON -> LinkButtonSettings()
            WidgetType.LINK_IMAGE_BUTTON -> ImageButtonImageSettings()
            // GAUGE and ENHANCED_GAUGE both resolve to a class named GaugeSettingsFragment, from
            // gauge2 and from gauge. The gauge one is reachable only through the
            // EnhancedGaugeSettingsFragment import alias, so changing either import changes which
            // class a branch builds.
            WidgetType.GAUGE -> GaugeSettingsFragment()
            WidgetType.RADIAL_GAUGE -> RadialGaugeSettings()
            WidgetType.ENHANCED_GAUGE -> EnhancedGaugeSettingsFragment()
            WidgetType.TEXT_INPUT -> TextInputSettingsFragment()
            WidgetType.NUMBER_INPUT -> NumberSettings()
            WidgetType.TIME_INPUT -> TimeAppearanceSettings()
            WidgetType.PLAYER -> ColorSettingsFragment()
            WidgetType.ALIAS_NAME -> AliasNameSettingsFragment()
            // SLIDER and VERTICAL_SLIDER get separate settings fragments here, but the properties
            // and design builders map both to one shared class. SliderSettings here is the
            // sliderssettings class, not the buttonsettings one.
            WidgetType.SLIDER -> SliderSettings()
            WidgetType.VERTICAL_SLIDER -> VerticalSliderSettings()
            WidgetType.STEP_SLIDER -> StepSliderSettings()
            WidgetType.VERTICAL_STEP_SLIDER -> VerticalStepSliderSettings()
            // STEP and VERTICAL_STEP share one settings fragment, as do the two level-display
            // types on the next branch, and the same pairing holds in the other two builders. The
            // constructors take no arguments, so this factory gives the shared fragment no hint of
            // which of the two types it serves.
            WidgetType.STEP, WidgetType.VERTICAL_STEP -> StepSettingsFragment()
            WidgetType.LEVEL_DISPLAY, WidgetType.VERTICAL_LEVEL_DISPLAY -> LevelDisplayFragment()
            WidgetType.MAP -> MapWidgetSettings()
            WidgetType.WEBHOOK -> WebHookDataSettings()
            WidgetType.TABLE -> TableColorSettings()
            WidgetType.MENU -> MenuWidgetSettings()
            WidgetType.TWO_AXIS_JOYSTICK -> JoystickColorFragment()
            WidgetType.RGB -> RgbSettingsCompact()
            WidgetType.RGB_LIGHT_CONTROL -> RgbLightControlSettingsFragment()
            WidgetType.LEVEL_SLIDER -> LevelSliderSettings()
            // LEVEL_SLIDER_WITH_SWITCH takes all three of its pages from the levelslider
            // constructor package, while plain LEVEL_SLIDER takes its pages from hilt.fragment, so
            // the two types share no fragment class.
            WidgetType.LEVEL_SLIDER_WITH_SWITCH -> LevelSliderConstructor()
            WidgetType.ICON_SEGMENTED_CONTROL -> IconSegmentedColorFragment()
            WidgetType.SEGMENTED_CONTROL -> SegmentedControlSettingsFragment()
            WidgetType.ICON -> IconStyleSettings()
            WidgetType.IMAGE -> ImageWidgetSettings()
            // ENHANCED_GRAPH and SIMPLE_AGGREGATION_GRAPH both get a class named
            // GraphSettingsFragment, from fragment3 and from graph2. The graph2 one is reachable
            // only through the AggregationGraphSettingsFragment alias.
            WidgetType.ENHANCED_GRAPH -> GraphSettingsFragment()
            WidgetType.SIMPLE_AGGREGATION_GRAPH -> AggregationGraphSettingsFragment()
            WidgetType.GRADIENT_RAMP -> GradientRampSettingsFragment()
            else -> null
        }
        // A null result covers VIDEO, TABS and SLOPE, which the properties and design builders do
        // map, plus any type not listed at all.
        return fragment
    }
    
    /**
     * Creates settings properties fragment for specified widget type
     * @param widgetType Widget type
     */
    fun createPropertiesFragment(widgetType: WidgetType): Fragment? {
        // Of the three fragment builders, only this one has entries for all of VIDEO, TABS, SLOPE
        // and TEXT. Its set of types is exactly the set that createEditIntent accepts.
        val fragment = when (widgetType) {
            WidgetType.LED -> LedWidgetSettings()
            WidgetType.LCD -> LcdPreviewValues()
            WidgetType.DIGIT4_DISPLAY -> ValueDisplayScreen()
            WidgetType.LABELED_VALUE_DISPLAY -> LabeledValueWidgetEditor()
            WidgetType.TEXT -> TextWidgetEditor()
            WidgetType.TERMINAL -> TerminalDefaultSettings()
            WidgetType.SWITCH -> SwitchDefaultSettings()
            // ButtonSliderSettings is the import alias for buttonsettings.SliderSettings. It is a
            // different class from the SliderSettings used for SLIDER, and the alias is what lets
            // both be imported into this file at once.
            WidgetType.BUTTON -> ButtonSliderSettings()
            WidgetType.STYLED_BUTTON -> StyledButtonPropertiesFragment()
            WidgetType.ICON_BUTTON -> IconButtonSettingsVariant()
            WidgetType.IMAGE_BUTTON -> ImageButtonBaseSettings()
            WidgetType.LINK_BUTTON -> LinkButtonWidgetFragment()
            WidgetType.LINK_IMAGE_BUTTON -> LinkImageButtonView()
            WidgetType.GAUGE -> GaugeValueSettings()
            WidgetType.RADIAL_GAUGE -> RadialGaugeWidgetSettings()
            WidgetType.ENHANCED_GAUGE -> GaugeWidgetBinder()
            WidgetType.TEXT_INPUT -> TextInputPropertiesFragment()
            WidgetType.NUMBER_INPUT -> NumberWidgetEditor()
            WidgetType.TIME_INPUT -> TimeValueUpdater()
            WidgetType.PLAYER -> PlayerSettingsFragment()
            // VIDEO has a properties and a design fragment but no settings fragment.
            WidgetType.VIDEO -> VideoDisplaySettings()
            WidgetType.ALIAS_NAME -> AliasNameDefaults()
            // Unlike the settings builder, both slider orientations share one properties fragment
            // here, and the two step-slider types on the next branch likewise share one.
            WidgetType.SLIDER, WidgetType.VERTICAL_SLIDER -> RangeSliderSettings()
            WidgetType.STEP_SLIDER, WidgetType.VERTICAL_STEP_SLIDER -> StepSliderSettingsBase()
            WidgetType.STEP, WidgetType.VERTICAL_STEP -> StepSimpleSettings()
            WidgetType.LEVEL_DISPLAY, WidgetType.VERTICAL_LEVEL_DISPLAY -> LevelDisplayScreen()
            WidgetType.MAP -> MapLocationSync()
            WidgetType.WEBHOOK -> WebHookDetailSettings()
            WidgetType.TABLE -> TableWidgetSettings()
            // TABS, like VIDEO and SLOPE, has no settings fragment, so a caller that builds all
            // three pages gets null from createSettingsFragment for these types.
            WidgetType.TABS -> TabsLayoutStrategy()
            WidgetType.MENU -> MenuWidgetView()
            WidgetType.TWO_AXIS_JOYSTICK -> JoystickFragment()
            WidgetType.RGB -> RgbSettingsSimple()
            WidgetType.RGB_LIGHT_CONTROL -> RgbLightControlPropertiesFragment()
            WidgetType.LEVEL_SLIDER -> LevelSliderController()
            WidgetType.LEVEL_SLIDER_WITH_SWITCH -> LevelSliderTileConstructor()
            // SLOPE maps to a class named WidgetFactory. This function returns Fragment?, so the
            // branch compiles only if that class is a Fragment subclass.
            WidgetType.SLOPE -> WidgetFactory()
            WidgetType.ICON_SEGMENTED_CONTROL -> IconSegmentedBasicSettings()
            WidgetType.SEGMENTED_CONTROL -> SegmentedControlPropertiesFragment()
            WidgetType.ICON -> IconWidgetController()
            WidgetType.IMAGE -> ImageDataStreamWidget()
            // ENHANCED_GRAPH's properties page is SuperGraphWidget, while its design page is the
            // widgetsettings class imported under the alias SuperGraphSettingsFragment2.
            WidgetType.ENHANCED_GRAPH -> SuperGraphWidget()
            WidgetType.SIMPLE_AGGREGATION_GRAPH -> GraphWidgetSettings()
            WidgetType.GRADIENT_RAMP -> GradientRampWidgetFragment()
            else -> null
        }
        // Null is returned only for types outside the list above.
        return fragment
    }
    
    /**
     * Creates design fragment for specified widget type
     * @param widgetType Widget type
     */
    fun createDesignFragment(widgetType: WidgetType): Fragment? {
        // TEXT is the one type the properties builder maps but this builder does not, so TEXT
        // falls to else and gets null here.
        val fragment = when (widgetType) {
            WidgetType.LED -> LedDataStreamProvider()
            WidgetType.LCD -> LcdConstructorFragment()
            WidgetType.DIGIT4_DISPLAY -> ValueDisplayDataTypes()
            WidgetType.LABELED_VALUE_DISPLAY -> LabeledValueDataTypes()
            WidgetType.TERMINAL -> TerminalInputSettings()
            WidgetType.SWITCH -> SwitchRangeSettings()
            WidgetType.BUTTON -> ButtonVerticalSliderSettings()
            WidgetType.STYLED_BUTTON -> StyledButtonHandler()
            WidgetType.ICON_BUTTON -> IconButtonSettingsBase()
            WidgetType.IMAGE_BUTTON -> ImageButtonPreferences()
            WidgetType.LINK_BUTTON -> LinkButtonSettings2()
            WidgetType.LINK_IMAGE_BUTTON -> LinkImageButtonSettings()
            WidgetType.GAUGE -> GaugeDataTypes()
            WidgetType.RADIAL_GAUGE -> RadialGaugeDataConfig()
            WidgetType.ENHANCED_GAUGE -> GaugeSettingsAdapter()
            WidgetType.TEXT_INPUT -> TextInputDesignFragment()
            WidgetType.NUMBER_INPUT -> NumberDataSettings()
            WidgetType.TIME_INPUT -> TimeFormatSettings()
            WidgetType.PLAYER -> PlayerStringFilter()
            WidgetType.VIDEO -> VideoSettings()
            WidgetType.ALIAS_NAME -> AliasNameModeSettings()
            WidgetType.SLIDER, WidgetType.VERTICAL_SLIDER -> SliderCompatSettings()
            WidgetType.STEP_SLIDER, WidgetType.VERTICAL_STEP_SLIDER -> StepSliderDataSettings()
            WidgetType.STEP, WidgetType.VERTICAL_STEP -> StepDataSettings()
            WidgetType.LEVEL_DISPLAY, WidgetType.VERTICAL_LEVEL_DISPLAY -> LevelDisplayDataTypes()
            WidgetType.MAP -> MapDataTypes()
            WidgetType.WEBHOOK -> WebHookWidgetSettings()
            WidgetType.TABLE -> TableColumnsSettings()
            // TabsDesignFragment and, further down, SlopeDesignFragment are import aliases for
            // TabsEditorFragment and widget2's SlopeSettingsFragment. Together with VIDEO's
            // VideoSettings, they give each type that lacks a settings fragment a design page.
            WidgetType.TABS -> TabsDesignFragment()
            WidgetType.MENU -> MenuConstructorFragment()
            WidgetType.TWO_AXIS_JOYSTICK -> JoystickSettingsFragment()
            WidgetType.RGB -> RgbSettings()
            WidgetType.RGB_LIGHT_CONTROL -> RgbLightConstructor()
            WidgetType.LEVEL_SLIDER -> LevelSliderDataSettings()
            WidgetType.LEVEL_SLIDER_WITH_SWITCH -> LevelSliderConstructorFragment()
            WidgetType.SLOPE -> SlopeDesignFragment()
            WidgetType.ICON_SEGMENTED_CONTROL -> IconSegmentedListFragment()
            WidgetType.SEGMENTED_CONTROL -> SegmentedControlDesignFragment()
            WidgetType.ICON -> IconListSettings()
            WidgetType.IMAGE -> ImageUrlsWidget()
            WidgetType.ENHANCED_GRAPH -> SuperGraphSettingsFragment2()
            WidgetType.SIMPLE_AGGREGATION_GRAPH -> SimpleGraphSettings()
            WidgetType.GRADIENT_RAMP -> GradientRampSetup()
            else -> null
        }
        // Null is returned for TEXT and for any unlisted type; every other type that
        // createEditIntent accepts gets a fresh design fragment.
        return fragment
    }
    
    /**
     * Creates edit intent for widget
     */
    fun createEditIntent(
        context: Context,
        widget: Widget,
        dashboardType: DashBoardType,
        gridMode: GridMode,
        projectId: Long,
        dashboardId: Int,
        pageType: PageType?,
        widgetIndex: Int
    ): Intent? {
        // WidgetEditActivity handles most widget types, return the edit activity intent
        return when (widget.type) {
            // This list is exactly the set that createPropertiesFragment maps, including VIDEO,
            // TABS, SLOPE and TEXT. A type added to the fragment builders but not here still gets
            // a null intent.
            WidgetType.LED, WidgetType.LCD, WidgetType.DIGIT4_DISPLAY,
            WidgetType.LABELED_VALUE_DISPLAY, WidgetType.TEXT, WidgetType.TERMINAL,
            WidgetType.SWITCH, WidgetType.BUTTON, WidgetType.STYLED_BUTTON,
            WidgetType.ICON_BUTTON, WidgetType.IMAGE_BUTTON, WidgetType.LINK_BUTTON,
            WidgetType.LINK_IMAGE_BUTTON, WidgetType.GAUGE, WidgetType.RADIAL_GAUGE,
            WidgetType.ENHANCED_GAUGE, WidgetType.TEXT_INPUT, WidgetType.NUMBER_INPUT,
            WidgetType.TIME_INPUT, WidgetType.PLAYER, WidgetType.VIDEO, WidgetType.ALIAS_NAME,
            WidgetType.SLIDER, WidgetType.VERTICAL_SLIDER, WidgetType.STEP_SLIDER,
            WidgetType.VERTICAL_STEP_SLIDER, WidgetType.STEP, WidgetType.VERTICAL_STEP,
            WidgetType.LEVEL_DISPLAY, WidgetType.VERTICAL_LEVEL_DISPLAY, WidgetType.MAP,
            WidgetType.WEBHOOK, WidgetType.TABLE, WidgetType.TABS, WidgetType.MENU,
            WidgetType.TWO_AXIS_JOYSTICK, WidgetType.RGB, WidgetType.RGB_LIGHT_CONTROL,
            WidgetType.LEVEL_SLIDER, WidgetType.LEVEL_SLIDER_WITH_SWITCH, WidgetType.SLOPE,
            WidgetType.ICON_SEGMENTED_CONTROL, WidgetType.SEGMENTED_CONTROL,WidgetType.ICON
            , WidgetType.IMAGE , WidgetType.ENHANCED_GRAPH,
            WidgetType.SIMPLE_AGGREGATION_GRAPH, WidgetType.GRADIENT_RAMP -> {
                // The arguments are forwarded unchanged, but newIntent takes widgetIndex before
                // pageType, the reverse of this method's parameter order, and the nullable
                // pageType is passed as is. The branch is chosen by widget.type, so a SWITCH
                // widget reaches this call, while an unlisted type returns null without calling
                // newIntent.
                WidgetEditActivity.newIntent(context, widget, dashboardType, gridMode,
                    projectId, dashboardId, widgetIndex, pageType)
            }

            else -> null
        }
    }
    
    /**
     * Creates fallback fragment for specified widget type
     * @param widgetType Widget type
     */
    fun createFallbackFragment(widgetType: WidgetType): Fragment {
        // Unlike the other builders, this one never returns null. TEXT, which lacks a design
        // fragment, gets TextFallbackFragment, and any type not named, such as LED or a newly
        // added entry, gets a new DialogInjectable.
        return when (widgetType) {
            WidgetType.TEXT -> TextFallbackFragment()
            // These three are exactly the types for which createSettingsFragment returns null.
            WidgetType.VIDEO, WidgetType.TABS, WidgetType.SLOPE -> AdvancedFallbackFragment()
            else -> DialogInjectable()
        }
    }
}
