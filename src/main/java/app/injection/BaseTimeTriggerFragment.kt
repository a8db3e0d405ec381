/*
 * The fragment builds its view in code: a toolbar, a TimePicker, one check box per week day in the
 * locale's order, and a save button, all inside a ScrollView. Edits go into the trigger held in
 * the fragment, and every picker or box change writes the time and days into it. refreshState
 * takes the view model's current time trigger again and resets the pickers from it. The picker and
 * boxes exist only from onCreateView to onDestroyView.
 */
package app.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import androidx.fragment.app.activityViewModels
import app.util.WeekDays
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger
import java.time.LocalTime

/**
 * Trigger editor of a time rule: the time of day and the week days (1 = Monday .. 7 = Sunday) of
 * the automation's TimeTrigger. Save copies the picked values into [trigger] and calls
 * [saveTrigger], which subclasses extend to hand the trigger on.
 */
open class BaseTimeTriggerFragment : Fragment() {

    protected val viewModel: AutomationViewModel by activityViewModels()

    /** A copy of the automation's trigger, edited here. */
    protected var trigger: TimeTrigger? = null

    private var timePicker: TimePicker? = null
    /**
     * A LinkedHashMap keeps the boxes in the order they were added, which is the locale's week
     * order, keyed by day number.
     */
    private val dayBoxes = LinkedHashMap<Int, CheckBox>()

    open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setTitle(R.string.automation_time_title)
    }

    open fun saveTrigger() {
        copyPickedValues()
    }

    /** Copies the picked time and days into [trigger]; the pickers call it on every change. */
    private fun copyPickedValues() {
        val trigger = trigger ?: return
        val picker = timePicker ?: return
        // Seconds are dropped because the picker holds only hours and minutes; for example, 07:30
        // is stored as 07:30:00.
        trigger.time = LocalTime.of(picker.hour, picker.minute)
        // The checked days are stored in ascending order whatever the locale's order, so checking
        // Sunday, Monday and Wednesday gives [1, 3, 7]. With no box checked the array is empty,
        // not null.
        trigger.days = dayBoxes.filter { it.value.isChecked }.keys.sorted().toIntArray()
    }

    /** Takes the view model's trigger again and shows its time and days. */
    protected fun refreshState() {
        // When the view model holds no trigger or a trigger of another type, the editor keeps its
        // current trigger and pickers.
        val current = viewModel.triggerLive.value as? TimeTrigger ?: return
        val copy = TimeTrigger(current)
        trigger = copy
        copy.time?.let { time -> timePicker?.let { it.hour = time.hour; it.minute = time.minute } }
        // A trigger with no days shows every box checked. The copyPickedValues call at the end
        // then writes those checked days back, so the days stop being null whenever a picker
        // exists.
        val selected = copy.days ?: WeekDays.allDays
        dayBoxes.forEach { (day, box) -> box.isChecked = selected.contains(day) }
        copyPickedValues()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val current = viewModel.triggerLive.value as? TimeTrigger
        // With no time trigger in the view model, the editor starts from a new TimeTrigger, and
        // Save hands that new one on.
        trigger = current?.let { TimeTrigger(it) } ?: TimeTrigger()
        val toolbar = ZenbefenMaterialToolbar(context)
        setupToolbar(toolbar)
        val picker = TimePicker(context).apply {
            // The picker follows the device's 12- or 24-hour setting.
            setIs24HourView(android.text.format.DateFormat.is24HourFormat(context))
            trigger?.time?.let {
                hour = it.hour
                minute = it.minute
            }
        }
        // The listener is attached after the initial hour and minute are set, so filling the
        // picker does not run copyPickedValues before the day boxes exist.
        picker.setOnTimeChangedListener { _, _, _ -> copyPickedValues() }
        timePicker = picker
        val selected = trigger?.days ?: WeekDays.allDays
        val days = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
        // Clearing the map drops boxes left from an earlier view, because the fragment can create
        // its view more than once.
        dayBoxes.clear()
        for (day in WeekDays.getLocaleWeekDays()) {
            val box = CheckBox(context).apply {
                text = WeekDays.getDayName(day, context)
                isChecked = selected.contains(day)
            }
            // The listener is attached after the box's initial isChecked, so setting up the boxes
            // writes nothing into the trigger.
            box.setOnCheckedChangeListener { _, _ -> copyPickedValues() }
            dayBoxes[day] = box
            days.addView(box)
        }
        return ScrollView(context).apply { addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(picker)
            addView(days)
            addView(Button(context).apply {
                setText(R.string.automation_save)
                setOnClickListener { saveTrigger() }
            })
        }) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the picker makes copyPickedValues return early, and the empty map makes
        // refreshState touch no views, until a new view is created.
        timePicker = null
        dayBoxes.clear()
    }
}
