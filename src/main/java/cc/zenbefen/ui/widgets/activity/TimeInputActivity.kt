/*
 * Lets the user edit a time-input widget's start time, its optional stop time, its weekdays and
 * its time zone, then stores the result on the widget and, if the widget has a pin, sends it to
 * the server. onCreate sets up the toolbar and bottom padding, onInitView finds the picker layouts
 * and wires their listeners, and onWidgetLoaded copies the widget's values into fields through
 * applyInput and shows them. The picker dialogs report back through onTimeSelected and
 * onSelectionChanged, which update those fields. saveAndFinish turns the fields into a hardware
 * value with buildValue and writes it out.
 */
package cc.zenbefen.ui.widgets.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cc.zenbefen.theme.input.ZenbefenPickerLayout
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.ZenbefenMultiToggleLayout
import cc.zenbefen.theme.material.setupAppBarInsets
import com.zenbefen.android.model.additional.Time
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.interfaces.TimeInput
import com.zenbefen.android.model.protocol.HardwareMessage
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.ZoneId
import app.ui.layout.PaddingStrategy
import app.ui.layout.isInMultiWindow
import app.zenbefen.slider.ListPickerDialogFragment
import org.apache.commons.lang3.ArrayUtils
import com.zenbefen.android.ChartValueConverter
import res.LayoutIds
import res.MenuIds
import res.ViewIds
import timeinput.TimeInputTimeDialogFragment
import app.util.FormatUtils
import app.util.WeekDays

class TimeInputActivity :
        TimeInputActivityHiltBase<TimeInput>(TimeInput::class.java, LayoutIds.activity_time_input, false),
        ListPickerDialogFragment.OnSelectionChangedListener,
        TimeInputTimeDialogFragment.OnTimeSelectedListener {

    /**
     * Zone id string that start and stop times are read and written in; resolved in applyInput,
     * replaced by the zone picker and normalised again in buildValue.
     */
    private var timezone: String? = null
    private var startTime: Time? = null
    private var stopTime: Time? = null
    private var startLayout: ZenbefenPickerLayout? = null
    private var stopLayout: ZenbefenPickerLayout? = null
    private var timezoneLayout: ZenbefenPickerLayout? = null
    private var daysLayout: ZenbefenMultiToggleLayout? = null
    private var paddingStrategy: PaddingStrategy? = null

    /**
     * Selected day codes taken from dayCodes, kept free of duplicates by the toggle listener;
     * empty until applyInput copies the widget's days.
     */
    private var days: IntArray = IntArray(0)
    /**
     * dayTitles and dayCodes are read as parallel arrays: the index of a button's title resource
     * is the index of its day code, and this mapping is used in both directions.
     */
    private val dayTitles: IntArray = WeekDays.getLocaleDayNameResIds()
    private val dayCodes: IntArray = WeekDays.getLocaleWeekDays()

    /**
     * An empty tzName, or one that ZoneId.of rejects, falls back to the system default zone, so
     * timezone always holds a parseable id after this runs.
     */
    private fun applyInput(input: TimeInput) {
        val zoneId =
                if (TextUtils.isEmpty(input.tzName)) {
                    ZoneId.systemDefault()
                } else {
                    try {
                        ZoneId.of(input.tzName)
                    } catch (e: IllegalArgumentException) {
                        ZoneId.systemDefault()
                    } catch (e: DateTimeException) {
                        ZoneId.systemDefault()
                    }
                }

        this.timezone = zoneId.id

        // Times are converted with the resolved id, not the raw tzName, so a bad stored name is
        // read as system-default time.
        startTime = Time.createTimeFromTZ(input.startAt, timezone)
        stopTime = Time.createTimeFromTZ(input.stopAt, timezone)
        // Copied so toggling days does not change the widget's own array before saveAndFinish
        // assigns it.
        days = ArrayUtils.clone(input.days)
    }

    /**
     * With no start time yet, the dialog opens on a new Time(); the "start" tag is what
     * onTimeSelected uses to route the result, and 24-hour format is assumed while no widget is
     * loaded.
     */
    private fun showStartPicker() {
        val time = startTime ?: Time()
        val timePickerFragment =
                TimeInputTimeDialogFragment.newInstance(
                        time,
                        true,
                        widget?.is24HourFormat ?: true,
                        true,
                        true
                )
        timePickerFragment.show(supportFragmentManager, "start")
    }

    /**
     * Same as the start picker, but the "stop" tag sends the result to stopTime and stopLayout.
     */
    private fun showStopPicker() {
        val time = stopTime ?: Time()
        val timePickerFragment =
                TimeInputTimeDialogFragment.newInstance(
                        time,
                        true,
                        widget?.is24HourFormat ?: true,
                        true,
                        true
                )
        timePickerFragment.show(supportFragmentManager, "stop")
    }

    /**
     * Resolves timezone again because the zone picker may have stored any item; a parse failure
     * falls back to the system default, and the normalised id is written back to the field.
     */
    private fun buildValue(): String {
        val zoneId: ZoneId
        zoneId =
                try {
                    ZoneId.of(timezone)
                } catch (e: IllegalArgumentException) {
                    ZoneId.systemDefault()
                } catch (e: DateTimeException) {
                    ZoneId.systemDefault()
                }
        this.timezone = zoneId.id

        // Days are sent only when the widget allows them and at least one is picked, e.g. days [1,
        // 3] gives "1,3"; otherwise an empty string is passed.
        val daysString = if (widget!!.isDayOfWeekAllowed && !days.isEmpty()) days.joinToString(",")

                        else ""

        // A missing start or stop time is sent as 0; the last argument is the zone's UTC offset in
        // seconds at the time of saving, e.g. 3600 for a zone one hour ahead of UTC.
        return HardwareMessage.create(
                (startTime?.toSecondsInTZasString(timezone) ?: 0),
                (stopTime?.toSecondsInTZasString(timezone) ?: 0),
                timezone,
                daysString,
                zoneId.rules.getOffset(LocalDateTime.now()).totalSeconds
        )
    }

    /**
     * Needs onInitView to have found startLayout and stopLayout first; the non-null assertions
     * throw if they, or the converted times, are missing.
     */
    override fun onWidgetLoaded(widget: TimeInput) {
        super.onWidgetLoaded(widget)

        applyInput(widget)

        bindTime((startLayout!!), widget, (startTime!!))
        // The start row is always shown, while the stop row is hidden for widgets without
        // start/stop support.
        if (widget.isStartStopAllowed) {
            bindTime((stopLayout!!), widget, (stopTime!!))
        } else {
            stopLayout?.visibility = View.GONE
        }

        if (widget.isDayOfWeekAllowed) {
            for (day in days) {
                // Stored day codes absent from dayCodes are skipped instead of failing the lookup.
                val id = dayCodes.indexOf(day).takeIf { it >= 0 } ?: continue
                daysLayout?.checkButton(dayTitles[id])
            }
        } else {
            daysLayout?.visibility = View.GONE
        }

        if (widget.isTimezoneAllowed) {
            timezoneLayout?.editText?.setText(FormatUtils.getTimeZoneLabel(timezone))
        } else {
            timezoneLayout?.visibility = View.GONE
        }
    }

    /**
     * The tags match those given to show() in the two picker methods; any other tag is ignored.
     */
    override fun onTimeSelected(time: Time, tag: String?) {
        if ("start" == tag) {
            this.startTime = time
            bindTime((startLayout!!), widget!!, time)
        } else if ("stop" == tag) {
            this.stopTime = time
            bindTime((stopLayout!!), widget!!, time)
        }
    }

    override fun onInitView() {
        super.onInitView()

        startLayout = findViewById(ViewIds.start_layout)
        startLayout?.setOnClickListener { showStartPicker() }

        stopLayout = findViewById(ViewIds.stop_layout)
        stopLayout?.setOnClickListener { showStopPicker() }

        this.timezoneLayout = findViewById(ViewIds.timezone_layout)
        // Opens the time zone list with the current zone preselected; the choice comes back
        // through onSelectionChanged.
        timezoneLayout?.setOnClickListener {
            val listPickerDialogFragment =
                    ListPickerDialogFragment.forTimeZones(timezone)
            listPickerDialogFragment.show(supportFragmentManager, "list")
        }

        this.daysLayout = findViewById(ViewIds.days_layout)

        daysLayout?.run {
            setItems(dayTitles)
            setOnButtonCheckedListener(
                    object : ZenbefenMultiToggleLayout.OnButtonCheckedListener {
                        override fun onButtonChecked(
                                group: ZenbefenMultiToggleLayout,
                                buttonId: Int,
                                isChecked: Boolean
                        ) {
                            // buttonId is looked up among the title resource ids, the same ids
                            // that onWidgetLoaded passes to checkButton.
                            val idx = dayTitles.indexOf(buttonId).takeIf { it >= 0 }
                                    ?: return
                            val dayCode = dayCodes[idx]

                            // The membership checks make repeated check or uncheck events
                            // harmless; new days are appended, so checking code 5 then code 2
                            // gives [5, 2].
                            if (isChecked && dayCode !in days) {
                                days = days + dayCode
                            } else if (!isChecked && dayCode in days) {
                                days = ArrayUtils.removeElement(days, dayCode)
                            }
                        }
                    }
            )
        }
    }

    /**
     * Order matters: the value is built first, then copied onto the widget with the other fields,
     * then sent if possible, and only then is super called.
     */
    override fun saveAndFinish() {
        val timezone = this.timezone
        val value = this.buildValue()

        widget?.let {
            it.startAt = startTime?.toSecondsInTZ(timezone) ?: 0
            it.stopAt = stopTime?.toSecondsInTZ(timezone) ?: 0
            it.tzName = timezone
            it.days = days
            it.value = value
        }

        // A server write happens only when the widget has a pin and its data stream is found among
        // widgetDataStreams; otherwise only the local widget is updated.
        if (widget?.isPinNotEmpty == true) {
            val widgetDataStreams = this.widgetDataStreams
            val stream = WidgetDataStream.find(widgetDataStreams, widget!!.dataStreamId)
            if (stream != null) {
                val action: ServerAction
                // Group dashboards get the group write action, all others the single-value write.
                if (this.dashboardType === DashBoardType.GROUP) {
                    action = WriteGroupValueAction.obtain(widget!!.targetId, widgetId, stream, value)
                } else {
                    action = WriteValueAction.obtain(widget!!.targetId, widgetId, stream, value)
                }
                sendAction(action)
            }
        }

        super.saveAndFinish()
    }

    /**
     * Only the picked item is used; group and position are ignored.
     */
    override fun onSelectionChanged(group: String?, position: Int, item: String?) {
        this.timezone = item
        timezoneLayout?.setText(FormatUtils.getTimeZoneLabel(item))
    }

    /**
     * The padding is reapplied for the new configuration; the null check covers calls made before
     * onCreate creates the strategy.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (paddingStrategy != null) {
            paddingStrategy!!.applyForLifecycle(lifecycle, newConfig, isInMultiWindow(this))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appBar = this.requireViewById<ZenbefenMaterialAppBarLayout>(ViewIds.app_bar)

        val toolbar = requireViewById<ZenbefenMaterialToolbar>(ViewIds.tool_bar)
        toolbar.setNavigationBack()
        // Back navigation finishes without saving, unlike the done action.
        toolbar.setNavigationOnClickListener { v -> finish() }

        toolbar.inflateMenu(MenuIds.menu_done)
        // The done action saves and finishes; any other menu item is reported as unhandled by
        // returning false.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == ViewIds.action_done) {
                this@TimeInputActivity.saveAndFinish()
                finish()

                return@setOnMenuItemClickListener true
            }

            false
        }

        val layoutBottom = this.findViewById<View>(ViewIds.layout_bottom)
        paddingStrategy = (PaddingStrategy(layoutBottom))

        // The app bar's parent is taken as the root view that receives the inset handling for the
        // app bar and the bottom layout.
        val rootView = appBar.parent as View
        rootView.setupAppBarInsets(appBar, layoutBottom)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)

        if (paddingStrategy != null) {
            paddingStrategy!!.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (paddingStrategy != null) {
            paddingStrategy!!.applyForLifecycle(
                    lifecycle,
                    resources.configuration,
                    isInMultiWindow(this)
            )
        }
    }

    companion object {

        /**
         * Sunrise and sunset show fixed labels in place of a clock time; other times follow the
         * widget's 24-hour and seconds flags, and the row is marked selected unless the time is
         * "never".
         */
        private fun bindTime(layout: ZenbefenPickerLayout, input: TimeInput, time: Time) {
            if (time.isSunrise) {
                layout.editText.setText(ChartValueConverter.sunriseLabel)
            } else if (time.isSunset) {
                layout.editText.setText(ChartValueConverter.sunsetLabel)
            } else {
                layout.setText(time.toString(input.is24HourFormat, input.isSecondsAllowed))
            }
            layout.setSelected(!time.isNever)
        }
    }
}
