/*
 * The location step of the sun time automation wizard. It observes the trigger in the
 * activity-scoped view model and offers a button that asks the activity, as SunsetTriggerListener,
 * to open its location picker. Once the trigger is a SunTimeTrigger with both coordinates, it is
 * handed to the parent fragment or activity. Nothing here writes the trigger itself.
 */
package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import sunset.SunsetTriggerListener

/**
 * Shown while the sun time trigger has no place: opens the activity's location picker, and once
 * the trigger holds a latitude and longitude hands it on as [SunTimeStepFragment.Listener].
 */
class SunLocationStepFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // LiveData delivers its current value when the view starts, so a trigger that already has
        // coordinates is handed on at once. Every later update with coordinates is reported again.
        viewModel.triggerLive.observe(viewLifecycleOwner) { trigger ->
            if (trigger is SunTimeTrigger && trigger.latitude != null && trigger.longitude != null) {
                // The parent fragment takes precedence over the activity. If neither implements
                // Listener, the trigger is not passed on.
                val listener = parentFragment as? SunTimeStepFragment.Listener ?: activity as? SunTimeStepFragment.Listener
                listener?.onSunTimeTriggerChosen(trigger)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.automation_sun_location_missing) })
            addView(Button(context).apply {
                setText(R.string.automation_sun_location)
                // If the activity doesn't implement SunsetTriggerListener, the button does
                // nothing.
                setOnClickListener { (activity as? SunsetTriggerListener)?.openLocationPicker() }
            })
        }
    }
}
