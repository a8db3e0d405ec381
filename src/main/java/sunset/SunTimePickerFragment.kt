/*
 * Builds its view in code: a spinner over every SunsetTriggerType, a numeric offset field and a
 * save button in a vertical LinearLayout. Both inputs take their starting values from the trigger
 * in triggerLive when the view is created. Save reads the trigger again at click time, copies it
 * with SunTimeTrigger(current), applies the spinner choice and the offset to the copy, and passes
 * the copy to updateTrigger.
 */
package sunset

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import com.zenbefen.android.model.core.automation.trigger.SunsetTriggerType

/**
 * Picks when a sunset trigger fires: at, before or after sunrise or sunset, with the number of
 * minutes or hours. Save puts a changed copy of the trigger into the view model.
 */
class SunTimePickerFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Null when there is no trigger or it is of another kind; the inputs then start at
        // AT_SUNSET and 0.
        val trigger = viewModel.triggerLive.value as? SunTimeTrigger
        // Spinner positions follow this array's order, and the labels are built from the same
        // array, so position n maps back to types[n] on save.
        val types = SunsetTriggerType.values()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val typeSpinner = Spinner(context).apply {
            adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                types.map { context.getString(typeLabel(it)) }
            )
            // indexOf returns -1 when the type is not in the array, and coerceAtLeast(0) then
            // selects the first entry.
            setSelection(types.indexOf(trigger?.type ?: SunsetTriggerType.AT_SUNSET).coerceAtLeast(0))
        }
        val offset = EditText(context).apply {
            // TYPE_CLASS_NUMBER without the signed flag allows only digits, so the direction comes
            // from the chosen type and not from a minus sign.
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(R.string.automation_sun_offset)
            setText((trigger?.time ?: 0).toString())
        }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                // If the trigger was cleared or replaced by another kind since the view was built,
                // save does nothing.
                val current = viewModel.triggerLive.value as? SunTimeTrigger ?: return@setOnClickListener
                val changed = SunTimeTrigger(current)
                changed.type = types[typeSpinner.selectedItemPosition]
                // "At sunset" and "at sunrise" have no offset.
                changed.time = if (changed.type == SunsetTriggerType.AT_SUNSET || changed.type == SunsetTriggerType.AT_SUNRISE) {
                    0
                } else {
                    // Empty or non-numeric text becomes 0, as does a value beyond Int range; for
                    // example, "999999999999" gives null from toIntOrNull and so 0.
                    offset.text.toString().toIntOrNull() ?: 0
                }
                viewModel.updateTrigger(changed)
            }
        }
        layout.addView(typeSpinner)
        layout.addView(offset)
        layout.addView(save)
        return layout
    }

    /**
     * An exhaustive when with no else: adding a SunsetTriggerType makes this fail to compile until
     * the new type is given a label.
     */
    private fun typeLabel(type: SunsetTriggerType): Int = when (type) {
        SunsetTriggerType.AT_SUNSET -> R.string.automation_sun_at_sunset
        SunsetTriggerType.MINUTES_AFTER_SUNSET -> R.string.automation_sun_minutes_after_sunset
        SunsetTriggerType.HOURS_AFTER_SUNSET -> R.string.automation_sun_hours_after_sunset
        SunsetTriggerType.MINUTES_BEFORE_SUNSET -> R.string.automation_sun_minutes_before_sunset
        SunsetTriggerType.HOURS_BEFORE_SUNSET -> R.string.automation_sun_hours_before_sunset
        SunsetTriggerType.AT_SUNRISE -> R.string.automation_sun_at_sunrise
        SunsetTriggerType.MINUTES_AFTER_SUNRISE -> R.string.automation_sun_minutes_after_sunrise
        SunsetTriggerType.HOURS_AFTER_SUNRISE -> R.string.automation_sun_hours_after_sunrise
        SunsetTriggerType.MINUTES_BEFORE_SUNRISE -> R.string.automation_sun_minutes_before_sunrise
        SunsetTriggerType.HOURS_BEFORE_SUNRISE -> R.string.automation_sun_hours_before_sunrise
    }
}
