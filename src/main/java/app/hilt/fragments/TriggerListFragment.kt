/*
 * Loads the data streams for the device id held by the activity-scoped AutomationViewModel and
 * lists their labels as plain messages, not choices. Each render builds a fresh LookupInfoDTO from
 * the streams it shows. A single Next choice passes that object, with the device id, to the parent
 * fragment. Error states and unknown states draw no Next choice.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.automation2.AvailableDataStreamListState
import app.automation2.EmptyDataStreamState
import app.automation2.ErrorDataStreamListState
import automation.ui.StepListFragment
import automation.ui.StepViews
import cc.zenbefen.automation.viewmodel.AutomationTemplateDataStreamListViewModel
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.LookupInfoDTO

/**
 * Looks up the template's data streams on the chosen device (the view model's device id) and shows
 * them; Next hands the device id and the looked-up data streams to the parent [Listener].
 */
class TriggerListFragment : StepListFragment(R.string.automation_select_data_stream) {

    interface Listener {
        fun onLookupSelected(index: Int, lookupInfo: LookupInfoDTO)
    }

    interface OnRuleCreatedListener : Listener

    private val viewModel: AutomationViewModel by activityViewModels()
    private val dataStreams: AutomationTemplateDataStreamListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing device id becomes 0, and that 0 is passed both to the list view model and to
        // the listener.
        val deviceId = viewModel.deviceIdLive.value ?: 0
        // The device id is pushed to the list view model only on a fresh start, not when the
        // fragment is restored from saved state.
        if (savedInstanceState == null) {
            dataStreams.setDeviceId(deviceId)
        }
        dataStreams.state.showRows { column, state ->
            val lookupInfo = LookupInfoDTO()
            // For an empty list the message is shown and Next still appears, passing a
            // LookupInfoDTO with no streams added.
            when (state) {
                is AvailableDataStreamListState -> state.dataStreams.forEach { dataStream ->
                    lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
                    StepViews.message(column, dataStream.label)
                }
                is ErrorDataStreamListState -> {
                    StepViews.message(column, state.errorMessage)
                    return@showRows
                }
                is EmptyDataStreamState -> StepViews.message(column, getString(R.string.automation_no_devices))
                else -> return@showRows
            }
            // The device id fills the listener's index argument. Nothing happens when the parent
            // fragment isn't a Listener.
            StepViews.choice(column, getString(R.string.automation_next)) {
                (parentFragment as? Listener)?.onLookupSelected(deviceId, lookupInfo)
            }
        }
    }
}
