package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import sunset.SunsetTriggerListener

/**
 * The sun time trigger is complete: shows when it fires, lets the user change the time or place,
 * and goes on through [Listener.onOtherActionClicked] of the hosting screen.
 */
class SunTriggerSummaryFragment : Fragment() {

    interface Listener {
        fun onOtherActionClicked()
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sunset = activity as? SunsetTriggerListener
        return sunTimeView(
            inflater.context, viewModel,
            R.string.automation_sun_time to { sunset?.openSunTimePicker() },
            R.string.automation_sun_location to { sunset?.openLocationPicker() },
            R.string.automation_next to { (parentFragment as? Listener ?: activity as? Listener)?.onOtherActionClicked() },
        )
    }
}
