package automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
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
class LoadingFragment : Fragment() {

    interface Listener {
        fun onDataStreamSelected(dataStream: DataStreamForAutomationDTO)
    }

    private val viewModel: AutomationViewModel by activityViewModels()
    private val dataStreams: ConditionDataStreamListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = StepViews.column(inflater.context, R.string.automation_select_data_stream)
        list = column
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.deviceIdLive.value?.let { dataStreams.setDeviceId(it) }
        }
        dataStreams.state.observe(viewLifecycleOwner) { state ->
            val column = list ?: return@observe
            while (column.childCount > 1) column.removeViewAt(1)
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

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }
}
