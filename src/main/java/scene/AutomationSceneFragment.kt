package scene

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.DeviceStateBase
import app.binding3.FragmentContainerBinding
import app.resources.Ids
import automation.ui.ChartValueConverter
import automation.ui2.CreateSceneRuleFragment
import cc.zenbefen.automation.viewmodel.AutomationViewModel

/**
 * A new scene: the scene's rule step (DefaultDeviceState, [CreateSceneRuleFragment]), then its
 * name and actions (EmptyDeviceState, [ChartValueConverter]), from where it is created.
 */
class AutomationSceneFragment : Fragment(), CreateSceneRuleFragment.OnRuleCreateListener {

    private val viewModel: AutomationViewModel by activityViewModels()
    private var binding: FragmentContainerBinding? = null

    override fun onRuleCreated() {
        viewModel.setState(DeviceStateBase.EmptyDeviceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val current = childFragmentManager.findFragmentById(Ids.container)
            when (state) {
                DeviceStateBase.DefaultDeviceState -> if (current !is CreateSceneRuleFragment) {
                    childFragmentManager.beginTransaction().replace(Ids.container, CreateSceneRuleFragment()).commit()
                }
                DeviceStateBase.EmptyDeviceState -> if (current !is ChartValueConverter) {
                    childFragmentManager.beginTransaction().replace(Ids.container, ChartValueConverter()).commit()
                }
                else -> {}
            }
        }
    }
}
