/*
 * Shows a bottom-sheet picker with hour, minute, optional second and AM/PM wheels, plus optional
 * sunset and sunrise entries, and reports the chosen Time to a listener. newInstance packs the
 * settings and the initial Time into arguments. onCreateView inflates a 12- or 24-hour layout and
 * fills the wheels, and onViewCreated turns the initial Time into wheel positions. Each wheel
 * change goes through a selection listener that updates a value text and calls updateViews, which
 * sets visibility and whether confirm is enabled. Confirm turns wheel positions back into a Time
 * and reset sends a default Time, in both cases to the parent fragment if it implements
 * OnTimeSelectedListener, otherwise to the activity.
 */
package timeinput

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import app.resources5.LayoutIds
import app.resources5.PluralIds
import app.resources5.StringIds
import app.resources5.ViewIds

import app.util.getBundleParcelable

import cc.zenbefen.theme.material.ZenbefenMaterialButton
import cc.zenbefen.theme.material.applyMaterialStyle
import cc.zenbefen.theme.wheel.WheelRecyclerView

import com.zenbefen.android.model.additional.Time

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TimeInputTimeDialogFragment : BottomSheetDialogFragment() {

    /**
     * View fields are null outside the span between onCreateView and onDestroyView, so every use
     * goes through a ?. call.
     */
    private var confirmButton
        : ZenbefenMaterialButton? = null
    private var resetButton
        : ZenbefenMaterialButton? = null

    private var hourWheel
        : WheelRecyclerView? = null
    private var minuteWheel
        : WheelRecyclerView? = null
    private var secondWheel
        : WheelRecyclerView? = null
    private var amPmWheel
        : WheelRecyclerView? = null

    private var hourValue
        : TextView? = null
    private var minuteValue
        : TextView? = null
    private var secondValue
        : TextView? = null
    private var sunTimeLabel
        : TextView? = null

    private var hourLabel
        : TextView? = null
    private var minuteLabel
        : TextView? = null
    private var secondLabel
        : TextView? = null

    /**
     * Listeners are created on first use and keep a reference to this fragment; they are attached
     * to the wheels in onCreateView.
     */
    private val hourListener
            by lazy { HourSelectionListener(this) }
    private val minuteListener
            by lazy { MinuteSelectionListener(this) }
    private val secondListener
            by lazy { SecondSelectionListener(this) }

    /**
     * These getters reread arguments on each access. With no arguments the dialog is 24-hour, and
     * reset, seconds and sunset/sunrise are off. The keys must match the ones newInstance writes.
     */
    private val is24Hour
        get() = arguments?.getBoolean("24Hour", true) ?: true

    private val isResetVisible
        get() =  arguments?.getBoolean("reset", false) ?: false

    private val isSecondsEnabled
        get() = arguments?.getBoolean("secOn", false) ?: false

    private val isSunsetSunriseAllowed
        get() = arguments?.getBoolean("sunsetSunriseAllowed", false) ?: false

    private fun onConfirmClicked(
        v
        : View
    ) {
        applySelectedTime()
        dismiss()
    }

    private fun onResetClicked(
        v
        : View
    ) {
        resetTime()
        dismiss()
    }

    /**
     * Maps wheel positions back to hours. With sunset/sunrise, positions 0, 1 and 2 become the
     * codes -1, -2 and -3. A position p beyond them becomes p - 3, or p + 9 for PM. For example,
     * 12-hour position 4 (label "1") with PM gives 13, and position 3 (label "12") with AM gives
     * 0.
     */
    private fun applySelectedTime() {
        var hour = hourWheel?.selection ?: 0
        if (isSunsetSunriseAllowed) {
            hour = when (hour) {
                0
                -> -1 // none
                1
                -> -2 // sunset
                2
                -> -3 // sunrise
                else
                -> if (is24Hour || (amPmWheel?.selection ?: 0) == 0) hour - 3
                else hour -
                        // adjust pos
                        3 +
                        // adjust hour for am/pm
                        +12
            }
        } else {
            // Without sunset/sunrise only the single "--" slot is skipped. 12-hour position 1
            // (label "12") gives 0 for AM and 12 for PM, and position 4 (label "3") with PM gives
            // 15.
            hour = if (is24Hour || (amPmWheel?.selection ?: 0) == 0) hour - 1 else hour - 1 +
                    // adjust hour
                    12
        }
        // The minute and second wheels start with "--", so position p means value p - 1. With
        // seconds off the second becomes -1, and coerceAtLeast turns it, like a "--" minute, into
        // 0.
        val minute = (minuteWheel?.selection ?: 0) - 1
        val second = (if (isSecondsEnabled) secondWheel?.selection ?: 0 else 0) - 1
        val selectedTime =
            Time(hour, minute.coerceAtLeast(0), second.coerceAtLeast(0))
        // The fragment's tag is passed as dialogTag. If neither the parent fragment nor the
        // activity implements the interface, nothing is delivered.
        val parentFragment = parentFragment
        if (parentFragment is OnTimeSelectedListener) {
            parentFragment.onTimeSelected(selectedTime, tag)
        } else {
            (activity as? OnTimeSelectedListener)?.onTimeSelected(selectedTime, tag)
        }
    }

    /**
     * Reports a Time built by its default constructor instead of reading the wheels, through the
     * same parent-then-activity lookup.
     */
    private fun resetTime() {
        val selectedTime = Time()
        val parentFragment = parentFragment
        if (parentFragment is OnTimeSelectedListener) {
            parentFragment.onTimeSelected(selectedTime, tag)
        } else {
            (activity as? OnTimeSelectedListener)?.onTimeSelected(selectedTime, tag)
        }
    }

    /**
     * Recomputes the visibility of wheels, value texts and labels, plus the confirm state, from
     * the current wheel positions. timeDiff is the index of the first real hour: 3 with
     * sunset/sunrise and 1 without.
     */
    private fun updateViews() {
        val isSunsetOn = isSunsetSunriseAllowed
        val timeDiff = if (isSunsetOn) 3 else 1
        val hour = hourWheel?.selection ?: 0
        var minute = minuteWheel?.selection ?: 0
        var second = secondWheel?.selection ?: 0

        if (isSunsetOn) {
            when (hour) {
                // Sunset or sunrise picks no clock time, so the minute, second and AM/PM wheels
                // turn INVISIBLE, keeping their layout space, and "--" texts stand in their place.
                1, // sunset
                2 // sunrise
                -> {
                    minuteWheel?.visibility = View.INVISIBLE
                    if (isSecondsEnabled) secondWheel?.visibility = View.INVISIBLE
                    amPmWheel?.visibility = View.INVISIBLE

                    minuteValue?.visibility = View.VISIBLE
                    minuteValue?.text = "--"
                    secondValue?.visibility = View.VISIBLE
                    secondValue?.text = "--"
                    sunTimeLabel?.visibility = View.VISIBLE
                    sunTimeLabel?.text = "--"
                    // Zeroing the local copies hides the minute and second labels below; the
                    // wheels themselves keep their positions.
                    minute = 0
                    second = 0
                }
                else -> {
                    minuteWheel?.visibility = View.VISIBLE
                    if (isSecondsEnabled) secondWheel?.visibility = View.VISIBLE
                    minuteValue?.visibility = View.INVISIBLE
                    secondValue?.visibility = View.INVISIBLE
                    amPmWheel?.visibility = View.VISIBLE
                    sunTimeLabel?.visibility = View.GONE
                }
            }
            // A label shows only when its wheel is past its placeholder positions, for example
            // hour position 3 with sunset/sunrise on, or minute position 1.
            hourLabel?.isVisible = hour >= timeDiff
            minuteLabel?.isVisible = minute > 0
            if (isSecondsEnabled) {
                secondLabel?.isVisible = second > 0
            }
        } else {
            if (isSecondsEnabled) {
                secondLabel?.isVisible = second > 0
            }
            hourLabel?.isVisible = hour >= timeDiff
            minuteLabel?.isVisible = minute > 0
            sunTimeLabel?.visibility = View.GONE
        }
        // With sunset/sunrise, choosing sunset or sunrise (hour 1 or 2) is enough to enable
        // confirm. A real hour also needs a minute selected, and a second when seconds are on.
        confirmButton?.isEnabled = if (isSunsetOn) {
            if (hour >= timeDiff) {
                minute > 0 && (second > 0 || !isSecondsEnabled)
            } else {
                hour > 0
            }
        } else {
            hour > 0 && minute > 0 && (second > 0 || !isSecondsEnabled)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The 24-hour and 12-hour layouts are separate resources. A view missing from the inflated
        // one comes back null from findViewById, and its later ?. calls do nothing.
        val layoutRes = if (is24Hour) {
            LayoutIds.layout24Hour
        } else {
            LayoutIds.layout12Hour
        }
        val view = inflater.inflate(
            layoutRes, container, false
        )
        applyMaterialStyle(
            view)

        confirmButton = view.findViewById(ViewIds.confirmButton)
        confirmButton?.setOnClickListener(::onConfirmClicked)

        resetButton = view.findViewById(ViewIds.resetButton)
        resetButton?.isVisible = isResetVisible
        resetButton?.setOnClickListener(::onResetClicked)

        // requireViewById throws if the id is absent. The title uses the hours plural for quantity
        // 10. The same view is later kept as hourLabel, whose visibility updateViews then toggles.
        val titleView = view.requireViewById<TextView>(ViewIds.hourLabel)
        titleView.text = resources.getQuantityText(PluralIds.hours, 10)

        //hour
        hourWheel = view.findViewById(ViewIds.hourWheel)
        // Item arrays come from the companion helpers, so their placeholder slots line up with the
        // position arithmetic in applySelectedTime, onViewCreated and the listeners.
        hourWheel?.setOnSelectionChangedListener(hourListener)
        hourWheel?.setItemsStrings(
            createHourItems(
                requireContext(), is24Hour, isSunsetSunriseAllowed
            )
        )
        hourValue = view.findViewById(ViewIds.hourValue)
        hourLabel = view.findViewById(ViewIds.hourLabel)

        //minutes
        minuteWheel = view.findViewById(ViewIds.minuteWheel)
        minuteWheel?.setOnSelectionChangedListener(minuteListener)
        minuteWheel?.setItemsStrings(
            createMinuteItems()
        )
        minuteValue = view.findViewById(ViewIds.minuteValue)
        minuteLabel = view.findViewById(ViewIds.minuteLabel)

        //seconds
        secondWheel = view.findViewById(ViewIds.secondWheel)
        secondWheel?.setOnSelectionChangedListener(secondListener)
        secondValue = view.findViewById(ViewIds.secondValue)
        secondLabel = view.findViewById(ViewIds.secondLabel)
        // With seconds off the second wheel gets no items and all its views are GONE, and
        // applySelectedTime ignores its position.
        if (!isSecondsEnabled) {
            secondWheel?.visibility = View.GONE
            secondValue?.visibility = View.GONE
            secondLabel?.visibility = View.GONE
        } else {
            secondWheel?.setItemsStrings(
                createMinuteItems()
            )
        }

        amPmWheel = view.findViewById(ViewIds.amPmWheel)
        // Position 0 is AM and 1 is PM, the order that applySelectedTime and onViewCreated rely
        // on.
        amPmWheel?.setItems(
            createAmPmItems()
        )
        sunTimeLabel = view.findViewById(ViewIds.sunTimeLabel)

        return view
    }

    /**
     * Detaches listeners and drops view references so the fragment holds no views between
     * onDestroyView and a new onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resetButton?.setOnClickListener(null)
        resetButton = null
        confirmButton?.setOnClickListener(null)
        confirmButton = null
        hourWheel?.setOnSelectionChangedListener(null)
        hourWheel = null
        minuteWheel?.setOnSelectionChangedListener(null)
        minuteWheel = null

        secondWheel = null
        amPmWheel = null
        hourValue = null
        minuteValue = null
        secondValue = null
        sunTimeLabel = null
        hourLabel = null
        minuteLabel = null
        secondLabel = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // Turns the stored Time into wheel positions, mostly the inverse of applySelectedTime. The
        // codes -1 and -3 swap, so adding diff = 3 puts none (-1) at 0, sunset (-2) at 1 and
        // sunrise (-3) at 2.
        val selectedTime = arguments?.getBundleParcelable("time", Time::class.java) ?: Time()
        val diff = if (isSunsetSunriseAllowed) 3 else 1
        var startTime = selectedTime.hour
        startTime = when (startTime) {
            -3
            -> -1 // sunrise
            -2
            -> -2 // sunset
            -1
            -> -3 // none
            else
            -> startTime
        }
        when {
            // In 24-hour mode the position is hour + diff; for example, 15 without sunset/sunrise
            // becomes position 16.
            is24Hour
            -> {
                hourWheel?.selection = startTime + diff
            }
            // In 12-hour mode the first hour slot (label "12") stands for both 0 and 12, and the
            // AM/PM wheel decides which.
            selectedTime.hour == 0
            -> {
                hourWheel?.selection = diff
                amPmWheel?.selection = 0
            }
            // Negative sunset/sunrise codes also take this branch; for example, sunset (-2)
            // becomes position -2 + 3 = 1 with AM.
            selectedTime.hour < 12
            -> {
                hourWheel?.selection = startTime + diff
                amPmWheel?.selection = 0
            }
            selectedTime.hour == 12
            -> {
                hourWheel?.selection = diff
                amPmWheel?.selection = 1
            }
            else
            -> {
                // Afternoon hours subtract 12. For example, 15 without sunset/sunrise gives 15 + 1
                // - 12 = 4, the slot labelled "3", with PM.
                hourWheel?.selection = startTime + diff - 12
                amPmWheel?.selection = 1
            }
        }
        // Minute and second positions are value + 1, which skips the "--" slot.
        minuteWheel?.selection = selectedTime.min + 1
        if (isSecondsEnabled) {
            secondWheel?.selection = selectedTime.sec + 1
        }
        // Called directly so that visibility and the confirm state match the initial positions.
        updateViews()
    }

    /**
     * Implemented by the parent fragment or the activity to receive the picked Time; dialogTag is
     * this fragment's tag.
     */
    interface OnTimeSelectedListener {
        fun onTimeSelected(time: Time, dialogTag
        : String?)
    }

    /**
     * Each listener writes the picked value into its text view and then calls updateViews, so
     * every wheel change rechecks visibility and the confirm button.
     */
    private class HourSelectionListener(private val fragment
                                        : TimeInputTimeDialogFragment
    ) : WheelRecyclerView.OnSelectionChangedListener {
        override fun onSelectionChanged(
            selectPosition
            : Int,
            fromUser
            : Boolean
        ) {
            // With sunset/sunrise, positions past the first three show p - 3 as a plain number;
            // for example, position 5 shows "2".
            fragment.hourValue?.text = when {
                fragment.isSunsetSunriseAllowed
                -> when (selectPosition) {
                    0
                    -> "--"
                    1
                    -> fragment.requireContext().getString(StringIds.sunset)
                    2
                    -> fragment.requireContext().getString(StringIds.sunrise)
                    else
                    -> "${selectPosition - 3}"
                }
                // Without sunset/sunrise, position 0 is "--" and position h + 1 is shown as hour
                // h.
                selectPosition == 0
                -> "--"
                else
                -> (selectPosition - 1).toString()
            }
            fragment.updateViews()
        }
    }

    private class MinuteSelectionListener(private val fragment
                                          : TimeInputTimeDialogFragment
    ) : WheelRecyclerView.OnSelectionChangedListener {
        override fun onSelectionChanged(
            selectPosition
            : Int,
            fromUser
            : Boolean
        ) {
            // Position 0 shows "--" and position p shows p - 1, matching createMinuteItems.
            fragment.minuteValue?.text = when {
                selectPosition == 0
                -> "--"
                else
                -> (selectPosition - 1).toString()
            }
            fragment.updateViews()
        }
    }

    private class SecondSelectionListener(private val fragment
                                          : TimeInputTimeDialogFragment
    ) : WheelRecyclerView.OnSelectionChangedListener {
        override fun onSelectionChanged(
            selectPosition
            : Int,
            fromUser
            : Boolean
        ) {
            // Uses the same mapping as minutes, since the second wheel is filled from the minute
            // item list.
            fragment.secondValue?.text = when {
                selectPosition == 0
                -> "--"
                else
                -> (selectPosition - 1).toString()
            }
            fragment.updateViews()
        }
    }

    companion object {
        /**
         * Builds the hour labels behind one or three placeholder slots. In 12-hour mode index 0 is
         * labelled "12", so the labels run 12, 1, …, 11.
         */
        private fun createHourItems(
            context
            : Context, is24Hour
            : Boolean, isSunsetSunriseAllowed
            : Boolean
        ): Array<String> {
            val items = if (is24Hour) {
                Array(24) { "$it" }
            } else {
                Array(12) {
                    if (it == 0) "12"
                    else "$it"
                }
            }
            val itemsSunsetSunrise = if (isSunsetSunriseAllowed) arrayOf(
                "--", context.getString(StringIds.sunset), context.getString(StringIds.sunrise)
            )
            else arrayOf("--")

            return itemsSunsetSunrise + items
        }

        /**
         * Returns 61 items, "--" followed by 0 through 59, so position p is value p - 1.
         */
        private fun createMinuteItems(): Array<String> {
            val items = Array(60) { "$it" }
            return arrayOf("--") + items
        }

        private fun createAmPmItems(): Array<CharSequence> {
            return arrayOf("AM", "PM")
        }

        /**
         * Builds the dialog with its settings in arguments, using the keys that the getters and
         * onViewCreated read. bundleOf throws IllegalArgumentException for a value type a Bundle
         * cannot hold.
         */
        fun newInstance(
            time
            : Time, sunsetSunriseAllowed
            : Boolean, is24Hour
            : Boolean, secOn
            : Boolean, reset
            : Boolean
        ): TimeInputTimeDialogFragment {
            return TimeInputTimeDialogFragment().apply {
                arguments = bundleOf(
                    "time" to time, "sunsetSunriseAllowed" to sunsetSunriseAllowed, "24Hour" to is24Hour, "secOn" to secOn, "reset" to reset
                )
            }
        }
    }
}
