package scene

import app.automation2.DeviceStateBase
import app.automation2.SyncEvent
import automation.fragment.AutomationStepsFragment
import automation.ui.AutomationNameFragment
import automation.ui2.CreateSceneRuleFragment

/**
 * A new scene: the scene's rule step (DefaultDeviceState, [CreateSceneRuleFragment]), then its
 * name and actions (EmptyDeviceState, [AutomationNameFragment]), from where it is created.
 */
class AutomationSceneFragment : AutomationStepsFragment(), CreateSceneRuleFragment.OnRuleCreateListener {

    override fun onRuleCreated() {
        viewModel.setState(DeviceStateBase.EmptyDeviceState)
    }

    override fun onState(state: SyncEvent) {
        val current = currentStep()
        when (state) {
            DeviceStateBase.DefaultDeviceState -> if (current !is CreateSceneRuleFragment) show(CreateSceneRuleFragment())
            DeviceStateBase.EmptyDeviceState -> if (current !is AutomationNameFragment) show(AutomationNameFragment())
            else -> {}
        }
    }
}
