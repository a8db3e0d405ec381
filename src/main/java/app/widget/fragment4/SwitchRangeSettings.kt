/*
 * Builds and handles the value-range and analytics section of a switch widget's settings, for a
 * pin that accepts string, int or double data. buildSettings adds a block-and-boundaries switch,
 * then a min/max input that is enabled only while isOverrideMinMax is set. When
 * constructorSettings allows it, analytics items follow. addAdapterItems registers listeners on
 * the same ids under the same analytics condition. The block switch's checked state is always the
 * inverse of isOverrideMinMax, both when built and when toggled.
 */
package app.widget.fragment4

import com.zenbefen.android.R
import app.ids.createButtonOrSwitchAnalyticsItems
import app.ids.resolveDecimalsFormat
import app.ids.getMaxValue as resolveWidgetMax
import app.ids.getMinValue as resolveWidgetMin
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.graph.cache.ConstructorSettings
import cc.zenbefen.theme.material.clearFocusAndHideKeyboard
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.controllers.Switch

class SwitchRangeSettings : OnePinWidgetFragment<Switch>(arrayOf(DataType.STRING, DataType.INT, DataType.DOUBLE)) {

    /**
     * Must be assigned before addAdapterItems or buildSettings runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemCheckedChangedListener(R.id.block_and_boundaries) { _, checked ->
            updateWidget {
                // Checked means the widget follows the datastream's bounds, so the override flag
                // is stored inverted.
                it.isOverrideMinMax = !checked

                // requireView throws if the fragment has no view, and the cast assumes the root is
                // a ViewGroup. Clearing focus closes the keyboard of any number field being
                // edited.
                val root = requireView() as android.view.ViewGroup
                root.clearFocusAndHideKeyboard()

                // The range item receives the same inverted value just stored in isOverrideMinMax.
                adapter.setItemChecked(R.id.min_max_range, !checked)

                return@updateWidget false
            }
        }
        // The range's min maps to low and its max to high, which the item labels as off and on.
        adapter.setRangeChangedListener(R.id.min_max_range) { _, min, max ->
            updateWidget {
                it.low = min
                it.high = max
                return@updateWidget false
            }
        }

        // Analytics options are only offered when the settings allow them
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(R.id.analytics_enabled) { _, enabled ->
                updateWidget {
                    // The first toggle on a widget without analytics creates the object with the
                    // chosen state. Later toggles only change enabled.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(enabled)
                    } else {
                        it.analytics?.enabled = enabled
                    }
                    return@updateWidget true
                }
            }
            adapter.setTextEditListenerById(R.id.analytics_title_on) { _, text, _ ->
                updateWidget {
                    // If the widget has no analytics object yet, the edited title is dropped.
                    it.analytics?.titleOn = text
                    return@updateWidget false
                }
            }
            adapter.setTextEditListenerById(R.id.analytics_title_off) { _, text, _ ->
                updateWidget {
                    it.analytics?.titleOff = text
                    return@updateWidget false
                }
            }
        }
    }

    override fun buildSettings(widget: Switch): Array<ListItem> {
        var settings = super.buildSettings(widget)

        // May be null when no datastream matches dataStreamId. The items below then receive a null
        // datastream.
        val dataStream = findDataStream(widget.dataStreamId)

        settings = settings + ListItem.BlockSwitchListItem(
                id = R.id.block_and_boundaries,
                labelResId = R.string.widget_block_and_boundaries,
                subtitleResId = R.string.invert_info,
                subtitle = dataStream?.let { "${it.decimalFormat.format(it.widgetMinDouble)}-${it.decimalFormat.format(it.widgetMaxDouble)}" },
                isCheckedState = !widget.isOverrideMinMax)

        settings = settings +
                ListItem.MinMaxNumberInputListItem(
                        id = R.id.min_max_range,
                        minLabelResId = R.string.label_off,
                        maxLabelResId = R.string.label_on,
                        min = resolveWidgetMin(dataStream),
                        max = resolveWidgetMax(dataStream),
                        valueMin = widget.low,
                        valueMax = widget.high,
                        format = resolveDecimalsFormat(dataStream)
                ).apply { isEnabled = widget.isOverrideMinMax }

        // This is the same condition that guards the analytics listeners, so listeners and items
        // appear together.
        if (constructorSettings.isAnalyticsEnabled) {
                settings = settings + widget.analytics.createButtonOrSwitchAnalyticsItems(
                        isChecked = true,
                        updateOffTitleAsDefault = false,
                        titleState = R.string.title_report_to_analytics,
                        updateOffTitleNameState = R.string.minutes_delay_70,
                        enableControlState = R.string.analytics_title_on_hint,
                        enableControlText = R.string.analytics_title_off_hint
                )
        }

        return settings
    }
}
