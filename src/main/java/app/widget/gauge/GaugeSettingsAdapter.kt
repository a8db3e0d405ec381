/*
 * Builds the settings list for an enhanced gauge bound to one INT or DOUBLE data stream and adds a
 * trend section after the base settings. buildSettings sets the first state of each row from the
 * widget, and addAdapterItems registers listeners that write changes into the widget through
 * updateWidget and show or hide the rows that depend on them. The trend indicator switch controls
 * the fluctuation switch and the period toggle, and the minimum input needs both switches on.
 */
package app.widget.gauge

import android.view.ViewGroup
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.getMaxValue
import app.ids.getMinValue
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import cc.zenbefen.theme.material.clearFocusAndHideKeyboard
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge

class GaugeSettingsAdapter : OnePinWidgetBase<EnhancedGauge>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Turning the indicator off hides the minimum input as well but leaves
        // isShowTrendFluctuation unchanged, so the input comes back with it when the indicator is
        // turned on again.
        adapter.setOnListItemCheckedChangedListener(LetterIds.trendIndicatorSwitch) { _, isChecked ->
            updateWidget {
                it.isShowTrendIndicator = isChecked

                if (!isChecked) {
                    // Clears focus and hides the keyboard so it does not stay open for a numeric
                    // input that is being hidden.
                    val binding = requireView() as ViewGroup
                    binding.clearFocusAndHideKeyboard()
                }

                adapter.updateVisibleItem(
                    LetterIds.trendFluctuationSwitch,
                    isChecked,
                )
                adapter.updateVisibleItem(
                    LetterIds.trendFluctuationMinInput,
                    isChecked && it.isShowTrendFluctuation,
                )
                adapter.updateVisibleItem(
                    LetterIds.trendPeriodToggle,
                    isChecked,
                )

                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.trendFluctuationSwitch) { _, isChecked ->
            updateWidget {
                it.isShowTrendFluctuation = isChecked

                if (!isChecked) {
                    val binding = requireView() as ViewGroup
                    binding.clearFocusAndHideKeyboard()
                }

                adapter.updateVisibleItem(
                    LetterIds.trendFluctuationMinInput,
                    isChecked,
                )

                false
            }
        }

        adapter.setDoubleChangedListener(LetterIds.trendFluctuationMinInput) { _, value ->
            updateWidget {
                // The adapter reports a Double and the widget stores a Float, so precision beyond
                // Float is lost.
                it.trendFluctuationMin = value.toFloat()

                false
            }
        }
        adapter.setOnListItemToggleClickListener(LetterIds.trendPeriodToggle) { position ->
            updateWidget {
                // Toggle positions match TREND_PERIODS indices because itemIds run from 0 to 6;
                // position 3, for example, stores THREE_HOURS.
                it.trendPeriod = TREND_PERIODS[position]

                false
            }
        }
    }

    override fun buildSettings(widget: EnhancedGauge): Array<ListItem> {
        val settings = super.buildSettings(widget)

        val dsId = widget.dataStreamId
        val dataStream = findDataStream(dsId)

        // Each dependent row's isEnabled starts from the same conditions the listeners later pass
        // to updateVisibleItem, and the minimum input's bounds come from the stream found by
        // dataStreamId. If the saved trendPeriod is not in TREND_PERIODS, indexOf gives -1 as the
        // selection.
        val widgetSettings = arrayOf(
            ListItem.HeaderListItem(
                id = LetterIds.trendHeader,
                titleResId = ResourceIds.trendIndicatorTitle,
            ),
            ListItem.TitleSwitchListItem(
                id = LetterIds.trendIndicatorSwitch,
                titleResId = ResourceIds.trendIndicatorTitle,
                checked = widget.isShowTrendIndicator,
            ),
            ListItem.TitleSwitchListItem(
                id = LetterIds.trendFluctuationSwitch,
                titleResId = ResourceIds.trendFluctuationTitle,
                checked = widget.isShowTrendFluctuation,
            ).apply { isEnabled = widget.isShowTrendIndicator },
            ListItem.NumberInputListItem(
                id = LetterIds.trendFluctuationMinInput,
                labelResId = ResourceIds.fluctuationMinLabel,
                min = getMinValue(dataStream),
                max = getMaxValue(dataStream),
                value = widget.trendFluctuationMin.toDouble(),
            ).apply { isEnabled = widget.isShowTrendIndicator && widget.isShowTrendFluctuation },
            ListItem.ToggleListItem(
                id = LetterIds.trendPeriodToggle,
                labelResId = ResourceIds.trendPeriodLabel,
                itemTextIds = TREND_PERIODS.map { it.labelResId }.toIntArray(),
                itemIds = TREND_PERIODS.indices.toList().toIntArray(),
                selection = TREND_PERIODS.indexOf(widget.trendPeriod),
            ).apply { isEnabled = widget.isShowTrendIndicator },
        )

        // The trend rows are appended after the base settings, so the base rows keep their
        // positions.
        return settings + widgetSettings
    }

    companion object {
        /**
         * Both buildSettings and the toggle listener index into this one array, so they stay in
         * step whenever entries are reordered or added.
         */
        private val TREND_PERIODS = arrayOf(
            GraphPeriod.FIFTEEN_MINUTES,
            GraphPeriod.THIRTY_MINUTES,
            GraphPeriod.ONE_HOUR,
            GraphPeriod.THREE_HOURS,
            GraphPeriod.SIX_HOURS,
            GraphPeriod.TWELVE_HOURS,
            GraphPeriod.DAY,
        )
    }
}
