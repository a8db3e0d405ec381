/*
 * Lists the chosen device's data streams as buttons under a title. StepListFragment.showRows
 * redraws them each time the list view model's state changes. The device id comes from the
 * activity-scoped automation view model. A tap passes the tapped data stream to a parent fragment
 * implementing Listener, an error state shows its message, and any other state leaves only the
 * title.
 */
package automation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.automation2.AvailableDataStreamListState
import app.automation2.ErrorDataStreamListState
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.automation.viewmodel.ConditionDataStreamListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO

/**
 * Second step of a new data stream rule: the data streams of the chosen device; a tap hands the
 * data stream to the parent [Listener].
 */
class DataStreamStepFragment : StepListFragment(R.string.automation_select_data_stream) {

    interface Listener {
        fun onDataStreamSelected(dataStream: DataStreamForAutomationDTO)
    }

    private val viewModel: AutomationViewModel by activityViewModels()
    /**
     * Scoped to this fragment, but built with the activity's default factory.
     */
    private val dataStreams: ConditionDataStreamListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device id is handed over only on first creation; the fragment-scoped view model
        // outlives a recreation and is not told again. With no device id, nothing is set here.
        if (savedInstanceState == null) {
            viewModel.deviceIdLive.value?.let { dataStreams.setDeviceId(it) }
        }
        dataStreams.state.showRows { column, state ->
            when (state) {
                is AvailableDataStreamListState -> state.dataStreams.forEach { dataStream ->
                    StepViews.choice(column, dataStream.label) {
                        (parentFragment as? Listener)?.onDataStreamSelected(dataStream)
                    }
                }
                is ErrorDataStreamListState -> StepViews.message(column, state.errorMessage)
                else -> {}
            }
        }
    }
}
