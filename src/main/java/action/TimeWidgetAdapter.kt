/*
 * Shows a time input widget as text: a start time, an optional stop time and, optionally, the
 * selected days of the week. Two time views share the layout, and each bind shows one of them: the
 * plain view when the widget has no font size, the sized view otherwise. TimeFormatHelper turns
 * each stored time value into text using the widget's time zone and its 24-hour and seconds
 * settings. Two special values become the sunrise and sunset strings instead. initView caches the
 * views and releaseView drops them.
 */
package action

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.util.WeekDays
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import com.zenbefen.android.model.additional.Time
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.TimeInput

class TimeWidgetAdapter : BaseWidgetView(DashboardLayouts.widget_time_input) {

    private var plainTimeView: ZenbefenMaterialTextView? = null
    private var fontTimeView: WidgetZenbefenMaterialTextView? = null
    private var dayOfWeekView: ZenbefenMaterialTextView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        setLabelText(widget.getLabel())

        val timeInput = widget as TimeInput

        val fontSize = timeInput.fontSize
        // Without a font size, the plain view is used and the sized view collapses (GONE).
        if (fontSize == null) {
            fontTimeView?.visibility = View.GONE
            plainTimeView?.let {
                TimeFormatHelper.formatTime(it.resources, timeInput, timeInput.startAt).also { timeText ->
                    if (timeInput.isStartStopAllowed) {
                        val stopText = TimeFormatHelper.formatTime(it.resources, timeInput, timeInput.stopAt)
                        it.text = "$timeText - $stopText"
                    } else {
                        it.text = timeText
                    }
                }
                it.gravity = timeInput.textAlignment.gravity
                it.setThemeDependantTextColor(timeInput.color)
                it.visibility = View.VISIBLE
            }
        } else {
            // The plain view is only made INVISIBLE, so it keeps its place in the layout while the
            // sized view is shown.
            plainTimeView?.visibility = View.INVISIBLE
            fontTimeView?.let {
                TimeFormatHelper.bindTime(it, timeInput)
                it.setFontSize(fontSize)
                it.visibility = View.VISIBLE
            }
        }

        // Days are shown only when allowed and at least one day is set; otherwise the view
        // collapses.
        if (timeInput.isDayOfWeekAllowed && timeInput.days.isNotEmpty()) {
            dayOfWeekView?.let {
                val text = WeekDays.getDaysText(timeInput.days, view.context)
                it.text = text
                it.gravity = timeInput.textAlignment.gravity
                it.setThemeDependantTextColor(timeInput.color)
                it.visibility = View.VISIBLE
            }
        } else {
            dayOfWeekView?.visibility = View.GONE
        }
    }

    override fun initView(context: Context, itemView: View, widget: Widget) {
        plainTimeView = itemView.findViewById(DashboardIds.time_value)
        // Both time views are single-line without font padding; the day-of-week view keeps its
        // layout settings.
        plainTimeView?.setIncludeFontPadding(false)
        plainTimeView?.setSingleLine()

        fontTimeView = itemView.findViewById(DashboardIds.time_value_sized)
        fontTimeView?.setIncludeFontPadding(false)
        fontTimeView?.setSingleLine()

        dayOfWeekView = itemView.findViewById(DashboardIds.day_of_week)
    }

    override fun releaseView(itemView: View) {
        plainTimeView = null
        fontTimeView = null
        dayOfWeekView = null
    }

    /**
     * formatTime returns the text for one value. bindTime writes the start/stop text, gravity and
     * colour straight into a view, as bindWidget does by hand for the plain view.
     */
    object TimeFormatHelper {

        fun formatTime(resources: Resources, timeInput: TimeInput, time: Int): String {
            return formatTimeOrSun(resources, timeInput, time)
        }

        fun bindTime(valueTextView: ZenbefenMaterialTextView, timeInput: TimeInput) {
            return renderTime(valueTextView, timeInput)
        }

        private fun formatTimeOrSun(resources: Resources, timeInput: TimeInput, value: Int): String {
            // -3 and -2 stand for sunrise and sunset instead of a time of day
            return when (value) {
                -3 -> resources.getString(DashboardStrings.sunrise)
                -2 -> resources.getString(DashboardStrings.sunset)
                else -> Time.createTimeFromTZ(value, timeInput.tzName).toString(timeInput.is24HourFormat, timeInput.isSecondsAllowed)
            }
        }

        private fun renderTime(valueTextView: ZenbefenMaterialTextView, timeInput: TimeInput) {
            formatTimeOrSun(valueTextView.resources, timeInput, timeInput.startAt).also { timeText ->
                if (timeInput.isStartStopAllowed) {
                    val stopText = formatTimeOrSun(valueTextView.resources, timeInput, timeInput.stopAt)
                    valueTextView.text = "$timeText - $stopText"
                } else {
                    valueTextView.text = timeText
                }
            }
            valueTextView.gravity = timeInput.textAlignment.gravity
            valueTextView.setThemeDependantTextColor(timeInput.color)
        }
    }

}
