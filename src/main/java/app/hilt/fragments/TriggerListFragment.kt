package app.hilt.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.automation2.AvailableDataStreamListState
import app.automation2.EmptyDataStreamState
import app.automation2.ErrorDataStreamListState
import automation.ui.StepViews
import cc.zenbefen.automation.viewmodel.AutomationTemplateDataStreamListViewModel
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.LookupInfoDTO

/**
 * Looks up the template's data streams on the chosen device (the view model's device id) and shows
 * them; Next hands the device id and the looked-up data streams to the parent [Listener].
 */
class TriggerListFragment : Fragment() {

    interface Listener {
        fun onLookupSelected(index: Int, lookupInfo: LookupInfoDTO)
    }

    interface OnRuleCreatedListener : Listener

    private val viewModel: AutomationViewModel by activityViewModels()
    private val dataStreams: AutomationTemplateDataStreamListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = StepViews.column(inflater.context, R.string.automation_select_data_stream)
        list = column
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deviceId = viewModel.deviceIdLive.value ?: 0
        if (savedInstanceState == null) {
            dataStreams.setDeviceId(deviceId)
        }
        dataStreams.state.observe(viewLifecycleOwner) { state ->
            val column = list ?: return@observe
            while (column.childCount > 1) column.removeViewAt(1)
            val lookupInfo = LookupInfoDTO()
            when (state) {
                is AvailableDataStreamListState -> state.dataStreams.forEach { dataStream ->
                    lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
                    StepViews.message(column, dataStream.label)
                }
                is ErrorDataStreamListState -> {
                    StepViews.message(column, state.errorMessage)
                    return@observe
                }
                is EmptyDataStreamState -> StepViews.message(column, getString(R.string.automation_no_devices))
                else -> return@observe
            }
            StepViews.choice(column, getString(R.string.automation_next)) {
                (parentFragment as? Listener)?.onLookupSelected(deviceId, lookupInfo)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }
}
