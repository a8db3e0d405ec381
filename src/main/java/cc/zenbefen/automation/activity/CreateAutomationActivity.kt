/*
 * Runs the flow that creates an automation, started either from a template or from a bare rule
 * type, each passed as an intent extra by the IntentFactory methods. onCreate asks
 * AutomationViewModel to seed a rule, and showStateFragment maps each state the model then
 * publishes to one fragment in layoutMain. Leaving opens a save dialog whose answer either
 * finishes the screen or calls createAutomation. The CREATE_AUTOMATION response listener added in
 * onPostCreate logs an event and finishes with a result on success, or shows an error dialog on
 * failure.
 */
package cc.zenbefen.automation.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import com.zenbefen.android.model.protocol.Action
import dagger.hilt.android.AndroidEntryPoint
import automation.ui.AutomationFragment
import datastream.AutomationFromDeviceTemplateFragment
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.ConfirmDialog.ConfirmDialogListener
import res.ResourceIds
import automation.ui2.AutomationFragment as AutomationFromSceneTemplateFragment
import scene.AutomationSceneFragment
import states.AutomationState
import states.DataStreamFromTemplateRuleState
import states.DataStreamRuleState
import states.SceneFromTemplateRuleState
import states.SceneRuleState
import states.SunTimeFromTemplateRuleState
import states.SunTimeRuleState
import states.TimeFromTemplateRuleState
import states.TimeRuleState
import app.automation.sun.AutomationEditorFragment
import app.automation.sun.AutomationPanelFragment
import time.AutomationFromTimeTemplateFragment
import time.TimeAutomationFragment
import cc.zenbefen.core.utils.getZenbefenApp
import app.util.ResponseMessages
import app.util.getIntentParcelable

@AndroidEntryPoint
class CreateAutomationActivity : HiltCreateAutomationBaseActivity(), ConfirmDialogListener {

    /**
     * Each factory sets only one of the two extras. Their keys must stay equal to the ones read by
     * templateExtra and ruleTypeExtra, or the activity starts with neither and onCreate seeds
     * nothing.
     */
    companion object IntentFactory {

        fun createTemplateIntent(context: Context, automationTemplate: AutomationTemplate): Intent {
            val intent = Intent(context, CreateAutomationActivity::class.java)
            intent.putExtra("template", automationTemplate)
            return intent
        }

        fun createRuleTypeIntent(context: Context, ruleType: RuleType): Intent {
            val intent = Intent(context, CreateAutomationActivity::class.java)
            intent.putExtra("ruleType", ruleType)
            return intent
        }
    }

    private val automationViewModel: AutomationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A rule type wins over a template when both are present. With neither extra nothing is
        // created, yet the observer below is still attached.
        val ruleType = ruleTypeExtra
        if (ruleType == null) {
            val template = templateExtra
            if (template != null) {
                automationViewModel.createFromTemplate(template, baseContext)
            }
        } else {
            automationViewModel.createRule(ruleType, baseContext)
        }

        // LiveData redelivers the latest state to a new observer after recreation, so
        // showStateFragment can run again for a state whose fragment already exists; the tag
        // checks there keep it from being replaced.
        automationViewModel.stateLiveData.observe(this) { state ->
            showStateFragment(state)
            closeSidePanel()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // result of the create request
        addResponseListener(Action.CREATE_AUTOMATION) { response ->
            if (response.isSuccess) {
                // The template extra is checked first here. A template flow logs its id and name,
                // while a rule-type flow logs only the enum constant's name under
                // bl_automation_tmpl_rule_type.
                val template = templateExtra
                if (template != null) {
                    val params = bundleOf(
                        Pair("bl_automation_tmpl_id", template.id),
                        Pair("bl_automation_tmpl_name", template.name)
                    )
                    getZenbefenApp(this).sessionTracker.logEventWithBundle("bl_automationcreated", params)
                } else {
                    val ruleType = ruleTypeExtra
                    if (ruleType != null) {
                        val params = bundleOf(
                            Pair("bl_automation_tmpl_rule_type", ruleType.name)
                        )
                        getZenbefenApp(this).sessionTracker.logEventWithBundle("bl_automationcreated", params)
                    }
                }
                // RESULT_FIRST_USER + 1 is 2, so the caller sees result code 2 rather than
                // RESULT_OK after a successful create.
                setResult(RESULT_FIRST_USER + 1)
                finish()
            } else {
                //error
                ConfirmDialog.factory.newMessageInstance(
                    ResourceIds.errorTitle,
                    ResponseMessages.getActivityMessage(this, response),
                    ResourceIds.actionOk,
                    ResourceIds.actionCancel
                ).show(supportFragmentManager, "error")
            }
        }
    }

    /**
     * Leaving asks whether to save. The answer comes back through onConfirm or
     * onCancel, keyed by the dialog's title id.
     */
    override fun closeScreen() {
        val factory = ConfirmDialog.factory
        // Only the title id comes back to onConfirm and onCancel, so saveChangesTitle is what
        // those methods compare against to recognise this dialog.
        val confirmDialog = factory.newInstance(
            ResourceIds.saveChangesTitle,
            ResourceIds.saveChangesMessage,
            ResourceIds.actionSave,
            ResourceIds.actionDiscard
        )
        confirmDialog.show(supportFragmentManager, "exit")
    }

    /**
     * Discard on the save dialog finishes with RESULT_CANCELED and creates nothing. Any other id,
     * such as errorTitle, is ignored here, so the screen stays open.
     */
    override fun onCancel(which: Int) {
        if (ResourceIds.saveChangesTitle == which) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * OK on the error dialog closes the screen as cancelled. Save on the exit dialog goes on to
     * the name check below.
     */
    override fun onConfirm(which: Int) {
        if (ResourceIds.errorTitle == which) {
            setResult(RESULT_CANCELED)
            finish()
        } else if (ResourceIds.saveChangesTitle == which) {
            //an unnamed automation is created right away when it comes from a template, otherwise its rule state is shown again
            val automation = automationViewModel.automationLiveData.value
            // When the name is empty, the rule type decides the next step. A rule-type flow shows
            // that rule's empty-name state so the user can enter a name, while a template flow
            // creates the automation right away.
            if (automation?.name.isNullOrEmpty()) {
                // Every branch tests ruleTypeExtra, not templateExtra. So a launch with neither
                // extra also takes the create path. Trace: a template flow whose rule is a
                // SunTimeAutomationRule has ruleTypeExtra null, so createAutomation runs even
                // without a name. The same rule in a rule-type flow sets StartDeviceAction
                // instead, and nothing is created.
                when (val rule = automation?.rule) {
                    is DataStreamAutomationRule -> {
                        if (ruleTypeExtra == null) {
                            automationViewModel.createAutomation(baseContext)
                        } else {
                            automationViewModel.setState(app.automation2.DeviceListState.DeviceListRefreshingState)
                        }
                    }
                    is TimeAutomationRule -> {
                        if (ruleTypeExtra == null) {
                            automationViewModel.createAutomation(baseContext)
                        } else {
                            automationViewModel.setState(app.automation2.DeviceStatusState.ErrorDeviceStatus)
                        }

                    }
                    is SunTimeAutomationRule -> {
                        if (ruleTypeExtra == null) {
                            automationViewModel.createAutomation(baseContext)
                        } else {
                            automationViewModel.setState(app.automation2.DeviceActionState.StartDeviceAction)
                        }
                    }
                    // A null rule falls into the scene branch, so SceneRuleState EmptyDeviceState is the
                    // state used when no rule is set.
                    else -> {
                        if (ruleTypeExtra == null) {
                            automationViewModel.createAutomation(baseContext)
                        } else {
                            automationViewModel.setState(app.automation2.DeviceStateBase.EmptyDeviceState)
                        }
                    }
                }
            } else {
                // A non-empty name skips the rule check entirely, whatever the flow.
                automationViewModel.createAutomation(baseContext)
            }
        }
    }

    /**
     * This is read again from the intent on each access rather than cached, under the same key
     * that createTemplateIntent writes.
     */
    private val templateExtra: AutomationTemplate?
        get() = intent.getIntentParcelable("template", AutomationTemplate::class.java)

    /**
     * API 33 and up uses the typed getSerializableExtra. Older versions cast the untyped result,
     * which gives null when the extra is absent and throws ClassCastException if the key holds
     * another type.
     */
    private val ruleTypeExtra: RuleType?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("ruleType", RuleType::class.java)
        } else {
            intent.getSerializableExtra("ruleType") as RuleType?
        }

    /**
     * Each state maps to one fragment and tag in layoutMain. The tag lookup makes a repeated state
     * a no-op, while a different state replaces whatever fragment is there. For example, going
     * from TimeRuleState to SceneRuleState swaps the time fragment for the scene fragment. commit
     * is asynchronous, so a tag becomes findable only after its transaction runs.
     */
    private fun showStateFragment(automationState: AutomationState) {
        when(automationState) {

            is TimeRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_time")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
binding.layoutMain.id, TimeAutomationFragment(), "create_time")
                        commit()
                    }
                }
            }

            is TimeFromTemplateRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_from_time_template")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
binding.layoutMain.id, AutomationFromTimeTemplateFragment(), "create_from_time_template")
                        commit()
                    }
                }
            }

            is SunTimeRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_suntime")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
binding.layoutMain.id, AutomationPanelFragment(), "create_suntime")
                        commit()
                    }
                }
            }

            is SunTimeFromTemplateRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_from_suntime_template")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
binding.layoutMain.id, AutomationEditorFragment(), "create_from_suntime_template")
                        commit()
                    }
                }
            }

            is DataStreamRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_ds")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
                            binding.layoutMain.id,
                            AutomationFragment(),
                            "create_ds"
                        )
                        commit()
                    }
                }
            }

            is DataStreamFromTemplateRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_from_ds_template")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
                            binding.layoutMain.id,
                            AutomationFromDeviceTemplateFragment(),
                            "create_from_ds_template"
                        )
                        commit()
                    }
                }
            }

            is SceneRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_scene")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
                            binding.layoutMain.id,
                            AutomationSceneFragment(),
                            "create_scene"
                        )
                        commit()
                    }
                }
            }

            is SceneFromTemplateRuleState -> {
                val fragment = supportFragmentManager.findFragmentByTag("create_from_scene_template")
                if (fragment == null) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(
                            binding.layoutMain.id,
                            AutomationFromSceneTemplateFragment(),
                            "create_from_scene_template"
                        )
                        commit()
                    }
                }
            }

            else -> {
                // A state with no mapping leaves the current fragment in place and only shows the
                // unknownStateError message.
                ZenbefenSnackbar.makeSuccess(binding.layoutMain, ResourceIds.unknownStateError).show()
            }
        }
    }

}
