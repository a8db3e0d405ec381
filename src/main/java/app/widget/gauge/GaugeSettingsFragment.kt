/*
 * Builds and handles the settings list for a gauge widget, covering value text, gauge arc and
 * indicator options. buildSettings turns the current EnhancedGauge into list items grouped under
 * three headers, and addAdapterItems wires listeners to those same LetterIds. Most listeners write
 * straight into the widget through applyChange. Colour items open a ColorPickerDialogFragment
 * tagged with a companion key, and onColorSelected routes the picked colour back by that tag. The
 * gap toggle relies on cachedGap, which buildSettings fills the first time it runs.
 */
package app.widget.gauge

import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createColorRampItem
import app.ids.createFontSizeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.SliderListItem
import app.listitem.ListItem.TitleColorVisibilitySwitchListItem
import app.listitem.ListItem.TitleIconToggleListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.listitem.ListItem.TitleVisibilitySwitchListItem
import app.listitem.ListItem.ToggleListItem
import app.ramp.picker.WidgetRampFragment
import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.layout.hideActivitySystemBars
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge
import com.zenbefen.android.model.core.widget.displays.GaugeIndicatorStyle

/**
 * Settings screen for EnhancedGauge; it is also the colour-selection listener for the picker
 * dialogs it shows from its own childFragmentManager.
 */
class GaugeSettingsFragment : LabelWidgetBase<EnhancedGauge>(), ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {

        /**
         * Fragment tags given to each colour picker dialog; onColorSelected receives the same
         * string as its key to know which widget colour to set.
         */
        private const val COLOR_VALUE = "value"
        private const val COLOR_INDICATOR = "indi"
        private const val COLOR_GAUGE = "gauge"
        private const val COLOR_UNITS = "units"
        private const val COLOR_TREND = "trend"
    }

    /**
     * Both caches start at -1 to mean "not yet captured"; buildSettings fills each only while it
     * still holds -1, so they keep the values from the first build.
     */
    private var cachedGap = -1
    private var cachedDash = -1

    /**
     * Registers one listener per settings item id; the ids must match those used in buildSettings
     * or the items stay inert.
     */
    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(
            LetterIds.valueColor
        ) {
            this@GaugeSettingsFragment.hideActivitySystemBars()
            // Seeds the picker with the widget's current value colour, or null when no widget is
            // loaded; the COLOR_VALUE tag brings the result back to onColorSelected.
            ColorPickerDialogFragment.newInstance(widget?.getColor())
                .show(childFragmentManager, COLOR_VALUE)
        }
        adapter.setOnListItemClickListener(
            LetterIds.unitsColor
        ) {
            this@GaugeSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.getSuffixColor())
                .show(childFragmentManager, COLOR_UNITS)
        }
        adapter.setOnListItemClickListener(
            LetterIds.trendColor
        ) {
            this@GaugeSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.getTrendColor())
                .show(childFragmentManager, COLOR_TREND)
        }
        adapter.setOnFontSizeChangedListener(
            LetterIds.fontSize
        ) { _, fontSize ->
            applyChange { settings ->
                settings.setFontSize(fontSize)
                return@applyChange false
            }
        }
        adapter.setOnListItemCheckedChangedListener(
            LetterIds.valueVisible
        ) { _, isChecked ->
            applyChange { settings ->
                settings.setValueVisible(isChecked)
                return@applyChange false
            }
        }
        adapter.setOnListItemCheckedChangedListener(
            LetterIds.showArcMinMax
        ) { _, isChecked ->
            applyChange { settings ->
                settings.setShowArcMinMax(isChecked)
                return@applyChange false
            }
        }

        // Toggle item ids are 0 for full circle and 1 for arc, matching the selection set in
        // buildSettings, so only value 0 turns the full circle on.
        adapter.setOnListItemToggleClickListener(
            LetterIds.fullCircle
        ) { value ->
            applyChange { settings ->
                settings.setFullCircle(value == 0)
                return@applyChange false
            }
        }

        // Item 0 (continuous) stores a gap of 0, while item 1 (segmented) restores cachedGap,
        // which is at least 1. For example, a widget first built with gap 0 gets gap 1 when
        // switched to segmented.
        adapter.setOnListItemToggleClickListener(
            LetterIds.gaps
        ) { value ->
            applyChange { settings ->
                settings.gap = if (value == 0) 0 else cachedGap

                return@applyChange true
            }
        }

        // Slider range is 5 to 100 percent and the value is truncated, so 37.0 is stored as 37.
        adapter.setDoubleChangedListener(
            LetterIds.stroke
        ) { _, value ->
            applyChange { settings ->
                settings.stroke = value.toInt()

                return@applyChange false
            }
        }

        // The dash slider shows the stored dash times ten in steps of 10, so dividing by 10
        // reverses it: 40 becomes dash 4 and the range 10–100 maps to 1–10.
        adapter.setDoubleChangedListener(
            LetterIds.dash
        ) { _, value ->
            applyChange { settings ->
                settings.dash = (value / 10).toInt()

                return@applyChange false
            }
        }

        // Same ×10 scaling as dash: a slider value of 70 stores gap 7.
        adapter.setDoubleChangedListener(LetterIds.gap) { _, value ->
            applyChange { settings ->
                settings.gap = (value / 10).toInt()

                return@applyChange false
            }
        }

        // Item ids here are the resource ids themselves, so the value is compared with
        // ResourceIds.gradient; this only tells the view model the mode and does not edit the
        // widget.
        adapter.setOnListItemToggleClickListener(
            LetterIds.colorMode
        ) { value ->
            viewModel.setSolidGradientOnly(value == ResourceIds.gradient)
        }

        adapter.setOnListItemClickListener(
            LetterIds.gaugeColor
        ) {
            // A missing widget or ramp counts as zero colours, so it takes the single-colour
            // picker path.
            val ramp = widget?.colorRamp
            val count = ramp?.colors?.size ?: 0
            // With fewer than two colours the gauge colour is edited as one colour, seeded from
            // the ramp's first colour or null. Two or more colours open WidgetRampFragment
            // instead, and only when the host is a WidgetEditActivity; otherwise the click does
            // nothing.
            if (count < 2) {
                this.hideActivitySystemBars()
                ColorPickerDialogFragment.newInstance(
                    widget?.colorRamp?.colorsAsInt?.getOrNull(0)
                ).show(
                    childFragmentManager, COLOR_GAUGE
                )
            } else if (activity is WidgetEditActivity) {
                (activity as WidgetEditActivity).showFragment(
                    WidgetRampFragment(), COLOR_GAUGE
                )
            }
        }

        // The style toggle's item ids are GaugeIndicatorStyle ordinals, so the value indexes
        // values() directly back to the chosen style.
        adapter.setOnListItemToggleClickListener(
            LetterIds.indicatorStyle
        ) { value ->
            applyChange { settings ->
                settings.setIndicatorStyle(GaugeIndicatorStyle.values()[value])
                return@applyChange false
            }
        }

        adapter.setOnListItemCheckedChangedListener(
            LetterIds.indicatorValueColor
        ) { _, isChecked ->
            applyChange { settings ->
                settings.setIndicatorValueColor(isChecked)
                return@applyChange false
            }
        }
        // Opens the picker for the indicator's own colour; the result is handled under
        // COLOR_INDICATOR.
        adapter.setOnListItemClickListener(
            LetterIds.indicatorColor
        ) {
            this@GaugeSettingsFragment.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.getIndicatorColor())
                .show(childFragmentManager, COLOR_INDICATOR)
        }
    }

    /**
     * Extends the base label settings with three groups (value, gauge, indicator) built from the
     * widget's current state. Each item's checked, selected or enabled flag is derived from that
     * state.
     */
    override fun buildSettings(widget: EnhancedGauge): Array<ListItem> {
        var settings = super.buildSettings(widget)

        // A zero gap is cached as 1, so switching back to segmented never restores 0, which would
        // again mean continuous.
        if (cachedGap == -1) cachedGap = if (widget.gap == 0) 1 else widget.gap
        if (cachedDash == -1) cachedDash = widget.dash

        // The trend colour item is enabled only while the widget shows its trend indicator.
        settings = settings + (
            // value
            arrayOf(
                HeaderListItem(
                    LetterIds.valueHeader,
                    titleResId = ResourceIds.value
                ),
                TitleColorVisibilitySwitchListItem(
                    LetterIds.valueVisible,
                    titleResId = ResourceIds.value,
                    color = widget.valueColor.int,
                    colorClickId = LetterIds.valueColor,
                    isChecked = widget.isValueVisible
                ),
                widget.fontSize.createFontSizeItem(LetterIds.fontSize),
                widget.suffixColor.createColorItem(LetterIds.unitsColor, ResourceIds.units),
                widget.trendColor.createColorItem(
                    LetterIds.trendColor,
                    ResourceIds.trend,
                    enabled = widget.isShowTrendIndicator
                ),
                TitleVisibilitySwitchListItem(
                    LetterIds.showArcMinMax,
                    titleResId = ResourceIds.arcMinMax,
                    checked = widget.isShowArcMinMax
                )
            )
        )

        // Shape selection is 1 for an arc and 0 for a full circle. The stroke value is raised to
        // at least 5 to sit inside the slider range. Dash and gap are shown times ten with a floor
        // of 1, so a stored gap of 0 displays as 10. Both dash and gap sliders are enabled only
        // when widget.isDashed. Colour mode shows gradient when the ramp has two or more colours.
        settings = settings + (
            // gauge
            arrayOf(
                HeaderListItem(
                    LetterIds.gaugeHeader,
                    titleResId = ResourceIds.gauge
                ),
                TitleIconToggleListItem(
                    LetterIds.fullCircle,
                    itemIconIds = intArrayOf(ResourceIds.fullCircle, ResourceIds.arc),
                    itemIds = intArrayOf(0, 1),
                    titleResId = ResourceIds.shape,
                    selection = if (!widget.isFullCircle) 1 else 0
                ),
                TitleIconToggleListItem(
                    LetterIds.gaps,
                    itemIconIds = intArrayOf(ResourceIds.continuous, ResourceIds.segmented),
                    itemIds = intArrayOf(0, 1),
                    titleResId = ResourceIds.gapStyle,
                    selection = if (widget.gap == 0) 0 else 1
                ),
                SliderListItem(
                    LetterIds.stroke,
                    labelResId = ResourceIds.strokeWidth,
                    min = 5.0,
                    max = 100.0,
                    value = widget.stroke.toDouble().coerceAtLeast(5.0),
                    format = DecimalsFormat.NO_FRACTION,
                    unit = MeasurementUnit.Percentage
                ),
                SliderListItem(
                    LetterIds.dash,
                    labelResId = ResourceIds.dashLength,
                    min = 10.0,
                    max = 100.0,
                    step = 10.0,
                    value = widget.dash.toDouble().coerceAtLeast(1.0) * 10,
                    format = DecimalsFormat.NO_FRACTION,
                    unit = MeasurementUnit.Percentage
                ).apply { isEnabled = widget.isDashed },
                SliderListItem(
                    LetterIds.gap,
                    labelResId = ResourceIds.gapLength,
                    min = 10.0,
                    max = 100.0,
                    step = 10.0,
                    value = widget.gap.toDouble().coerceAtLeast(1.0) * 10,
                    format = DecimalsFormat.NO_FRACTION,
                    unit = MeasurementUnit.Percentage
                ).apply { isEnabled = widget.isDashed },
                ListItem.IconToggleListItem(
                    LetterIds.colorMode,
                    labelResId = ResourceIds.color,
                    itemIconIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                    itemIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                    selection = if (widget.colorRamp.colors.size >= 2) ResourceIds.gradient else ResourceIds.solid
                ),
                widget.colorRamp.createColorRampItem(LetterIds.gaugeColor, ResourceIds.color)
            )
        )

        // The "indicator uses value colour" switch is enabled only with more than one ramp colour.
        // The fixed indicator colour item is enabled unless that switch is on with a multi-colour
        // ramp. For example, a three-colour ramp with isIndicatorValueColor true disables the
        // colour item.
        settings = settings + (
            // indicator
            arrayOf(
                HeaderListItem(
                    LetterIds.indicatorHeader,
                    titleResId = ResourceIds.indicator
                ),
                TitleIconToggleListItem(
                    LetterIds.indicatorStyle,
                    itemIconIds = intArrayOf(ResourceIds.arrow, ResourceIds.pointer, ResourceIds.needle),
                    itemIds = intArrayOf(
                        GaugeIndicatorStyle.ARROW.ordinal,
                        GaugeIndicatorStyle.POINTER.ordinal,
                        GaugeIndicatorStyle.NEEDLE.ordinal
                    ),
                    titleResId = ResourceIds.indicatorStyle,
                    selection = widget.getIndicatorStyle().ordinal
                ),
                TitleSwitchListItem(
                    LetterIds.indicatorValueColor,
                    titleResId = ResourceIds.indicatorValueColor,
                    checked = widget.isIndicatorValueColor
                ).apply { isEnabled = widget.colorRamp.colors.size > 1 },
                widget.indicatorColor.createColorItem(
                    LetterIds.indicatorColor,
                    ResourceIds.color,
                    enabled = !widget.isIndicatorValueColor || widget.colorRamp.colors.size < 2
                )
            )
        )

        return settings
    }

    /**
     * The key is the tag of the dialog that produced the colour; a null or unrecognised key
     * matches no branch and changes nothing.
     */
    override fun onColorSelected(key: String?, color: Int) {
        when (key) {
            COLOR_VALUE -> applyChange { settings ->
                settings.valueColor.set(color)
                return@applyChange true
            }
            COLOR_UNITS -> applyChange { settings ->
                settings.suffixColor.set(color)
                return@applyChange true
            }
            COLOR_TREND -> applyChange { settings ->
                settings.trendColor.set(color)
                return@applyChange true
            }
            // Gauge colour goes to the view model first, then the widget's ramp is replaced by a
            // ColorRamp built from that one colour.
            COLOR_GAUGE -> {
                viewModel.setColor(color)
                applyChange { settings ->
                    settings.setGradientColorRamp(ColorRamp(color))
                    return@applyChange true
                }
            }
            COLOR_INDICATOR -> applyChange { settings ->
                settings.indicatorColor.set(color)
                return@applyChange true
            }
        }
    }

}
