/*
 * Shows a bottom-sheet time picker made of scrolling wheels and reports the chosen time back to
 * the host, or null when the time is cleared. newInstance stores the starting time and the
 * 24-hour, seconds and reset flags in the arguments bundle, and every later step reads those flags
 * back from it. onCreateView picks the 12- or 24-hour layout, fills the wheels and wires the
 * buttons. onViewCreated then positions the wheels from the stored time, and onDestroyView drops
 * the view references.
 */
package app.zenbefen.slider

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.e1_2
import cc.zenbefen.theme.material.ZenbefenMaterialButton
import cc.zenbefen.theme.material.applyInsets
import cc.zenbefen.theme.wheel.WheelRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources5.LayoutIds
import app.resources5.PluralIds
import app.resources5.ViewIds
import util.getBundleSerializable
import java.time.LocalTime

class TimePickerDialog : BottomSheetDialogFragment() {

  companion object Factory {

    /**
     * In 12-hour mode index 0 is labelled "12", so a wheel position always equals the hour modulo
     * 12: position 3 shows "3" and position 0 shows "12".
     */
    private fun getHourValues(is24Hour: kotlin.Boolean): kotlin.Array<kotlin.String> {
      return if (is24Hour) {
        kotlin.Array(24) { i -> i.toString() }
      } else {
        kotlin.Array(12) { i -> if (i == 0) "12" else i.toString() }
      }
    }

    /**
     * Also fills the second wheel, since both run from 0 to 59.
     */
    private fun getMinuteValues(): kotlin.Array<kotlin.String> {
      return kotlin.Array(60) { i -> i.toString() }
    }

    /**
     * Index 0 is AM and index 1 is PM, and dispatchSelectedTime and onViewCreated both depend on
     * this order.
     */
    private fun getAmPmValues(): kotlin.Array<kotlin.CharSequence> {
      return kotlin.arrayOf("AM" as kotlin.CharSequence, "PM" as kotlin.CharSequence)
    }

    /**
     * A null time makes onViewCreated start from LocalTime.now(). These keys must match the ones
     * read by the flag helpers and onViewCreated.
     */
    fun newInstance(
      time: LocalTime?,
      is24Hour: kotlin.Boolean,
      includeSecond: kotlin.Boolean,
      resetShown: kotlin.Boolean
    ): TimePickerDialog {
      val frag = TimePickerDialog()
      val bundle = bundleOf(
        "time" to time,
        "24Hour" to is24Hour,
        "secOn" to includeSecond,
        "reset" to resetShown
      )
      frag.setArguments(bundle)
      return frag
    }
  }

  private var hourWheel: WheelRecyclerView? = null
  private var minuteWheel: WheelRecyclerView? = null
  private var secondWheel: WheelRecyclerView? = null
  private var amPmWheel: WheelRecyclerView? = null
  private var hourLabel: android.widget.TextView? = null
  private var minuteLabel: android.widget.TextView? = null
  private var secondLabel: android.widget.TextView? = null
  private var confirmButton: ZenbefenMaterialButton? = null
  private var resetButton: ZenbefenMaterialButton? = null

  /**
   * Each listener copies the wheel position into its label and rechecks the confirm button; lazy
   * keeps one instance per fragment to attach and detach.
   */
  private val hourListener by lazy {
    object : WheelRecyclerView.OnSelectionChangedListener {
      override fun onSelectionChanged(position: kotlin.Int, fromUser: kotlin.Boolean) {
        hourLabel?.text = position.toString()
        updateOkButton()
      }
    }
  }

  private val minuteListener by lazy {
    object : WheelRecyclerView.OnSelectionChangedListener {
      override fun onSelectionChanged(position: kotlin.Int, fromUser: kotlin.Boolean) {
        minuteLabel?.text = position.toString()
        updateOkButton()
      }
    }
  }

  private val secondListener by lazy {
    object : WheelRecyclerView.OnSelectionChangedListener {
      override fun onSelectionChanged(position: kotlin.Int, fromUser: kotlin.Boolean) {
        secondLabel?.text = position.toString()
        updateOkButton()
      }
    }
  }

  /**
   * Returns true when there are no arguments or the key is absent.
   */
  private fun isTwentyFourHour(): kotlin.Boolean {
    return arguments?.getBoolean("24Hour", true) ?: true
  }

  private fun isResetShown(): kotlin.Boolean {
    return arguments?.getBoolean("reset", false) ?: false
  }

  private fun isSecondsShown(): kotlin.Boolean {
    return arguments?.getBoolean("secOn", false) ?: false
  }

  /**
   * Each wheel index equals its value, so positions map straight to time fields. In 12-hour mode,
   * position 7 with PM gives 19, position 0 with PM gives 12, and position 0 with AM gives 0. A
   * missing wheel counts as 0.
   */
  private fun dispatchSelectedTime() {
    val hour = if (!isTwentyFourHour()) {
      // In 12-hour mode the second AM/PM entry (PM) shifts the hour by 12
      if ((amPmWheel?.selection ?: 0) != 0) {
        (hourWheel?.selection ?: 0) + 12
      } else {
        hourWheel?.selection ?: 0
      }
    } else {
      hourWheel?.selection ?: 0
    }
    val minute = minuteWheel?.selection ?: 0
    // With seconds hidden the second wheel is ignored and seconds are 0.
    val second = if (isSecondsShown()) {
      secondWheel?.selection ?: 0
    } else {
      0
    }
    // The wheel sizes keep the hour at 0–23 and minutes and seconds at 0–59, which is the range
    // LocalTime.of accepts.
    val time = LocalTime.of(hour, minute, second)
    // The parent fragment comes before the activity. If neither implements the interface, nothing
    // receives the time. The tag is passed along so one host can tell several pickers apart.
    val listener = parentFragment
    if (listener is OnTimeSelectedListener) {
      listener.onTimeSelected(time, tag)
    } else if (activity is OnTimeSelectedListener) {
      (activity as OnTimeSelectedListener).onTimeSelected(time, tag)
    }
  }

  /**
   * A null time tells the host the value was cleared.
   */
  private fun dispatchClearedTime() {
    val listener = parentFragment
    if (listener is OnTimeSelectedListener) {
      listener.onTimeSelected(null, tag)
    } else if (activity is OnTimeSelectedListener) {
      (activity as OnTimeSelectedListener).onTimeSelected(null, tag)
    }
  }

  // The confirm button is disabled while every wheel is at zero
  private fun updateOkButton() {
    // For example, 0:00:00 disables it and 0:05:00 enables it. A null wheel is not equal to 0, so
    // it does not keep the button disabled.
    confirmButton?.apply {
      isEnabled = !(hourWheel?.selection == 0 && minuteWheel?.selection == 0 && secondWheel?.selection == 0)
    }
  }

  override fun onCreateView(
    inflater: android.view.LayoutInflater,
    container: android.view.ViewGroup?,
    savedInstanceState: android.os.Bundle?
  ): android.view.View {
    val resId = if (isTwentyFourHour()) {
      LayoutIds.timePicker24h
    } else {
      LayoutIds.timePicker12h
    }
    val view = inflater.inflate(resId, container, false)

    view.applyInsets()

    confirmButton = view.findViewById<ZenbefenMaterialButton>(ViewIds.buttonOk).also {
      it?.setOnClickListener {
        dispatchSelectedTime()
        dismiss()
      }
    }

    resetButton = view.findViewById<ZenbefenMaterialButton>(ViewIds.buttonReset).also {
      // Hidden unless the reset flag was passed to newInstance.
      it?.visibility = if (!isResetShown()) View.GONE else View.VISIBLE
      it?.setOnClickListener {
        dispatchClearedTime()
        dismiss()
      }
    }


    // Quantity 10 selects the plural form used for the title.
    view.findViewById<android.widget.TextView>(ViewIds.textHoursTitle).text = resources.getQuantityText(PluralIds.hours, 10)

    hourWheel = view.findViewById<WheelRecyclerView>(ViewIds.wheelHour).also {
      it?.setOnSelectionChangedListener(hourListener)
      it?.setItemsStrings(getHourValues(isTwentyFourHour()))
    }
    hourLabel = view.findViewById<android.widget.TextView>(ViewIds.textHour)
    minuteWheel = view.findViewById<WheelRecyclerView>(ViewIds.wheelMinute).also {
      it?.setOnSelectionChangedListener(minuteListener)
      it?.setItemsStrings(getMinuteValues())
    }
    minuteLabel = view.findViewById<android.widget.TextView>(ViewIds.textMinute)
    secondWheel = view.findViewById<WheelRecyclerView>(ViewIds.wheelSecond).also {
      it?.setOnSelectionChangedListener(secondListener)
    }
    secondLabel = view.findViewById<android.widget.TextView>(ViewIds.textSecond)
    // A hidden second wheel gets no items.
    if (!isSecondsShown()) {
      secondWheel?.visibility = View.GONE
      secondLabel?.visibility = View.GONE
    } else {
      secondWheel?.setItemsStrings(getMinuteValues())
    }
    // Its selection is only read in 12-hour mode.
    amPmWheel = view.findViewById<WheelRecyclerView>(ViewIds.wheelAmPm).also {
      it?.setItems(getAmPmValues())
    }
    return view
  }

  /**
   * Detaches listeners and clears view references so the fragment does not hold the destroyed view
   * hierarchy.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    resetButton?.apply {
      setOnClickListener(null)
    }
    resetButton = null
    confirmButton?.apply {
      setOnClickListener(null)
    }
    confirmButton = null
    hourWheel?.setOnSelectionChangedListener(null)
    hourWheel = null
    minuteWheel?.setOnSelectionChangedListener(null)
    minuteWheel = null
    secondWheel = null
    amPmWheel = null
    hourLabel = null
    secondLabel = null
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    e1_2.q0(view)
    // Falls back to the current time when no time was stored.
    val time = arguments?.getBundleSerializable("time", LocalTime::class.java) ?: LocalTime.now()
    if (isTwentyFourHour()) {
      hourWheel?.setSelection(time.hour)
    } else {
      // This is the inverse of dispatchSelectedTime: hour 0 becomes position 0 ("12") with AM, 9
      // becomes 9 with AM, 12 becomes 0 with PM, and 17 becomes 5 with PM.
      if (time.hour == 0) {
        hourWheel?.setSelection(0)
        amPmWheel?.setSelection(0)
      } else if (time.hour < 12) {
        hourWheel?.setSelection(time.hour)
        amPmWheel?.setSelection(0)
      } else if (time.hour == 12) {
        hourWheel?.setSelection(0)
        amPmWheel?.setSelection(1)
      } else {
        hourWheel?.setSelection(time.hour - 12)
        amPmWheel?.setSelection(1)
      }
    }
    minuteWheel?.setSelection(time.minute)
    if (isSecondsShown()) {
      secondWheel?.setSelection(time.second)
    }
  }

  /**
   * Implemented by the parent fragment or the activity; a null time means the reset button was
   * pressed.
   */
  interface OnTimeSelectedListener {
    fun onTimeSelected(time: LocalTime?, tag: kotlin.String?)
  }
}
