/*
 * Hosts the automation editor screen and turns callbacks from its action, trigger and settings
 * fragments into calls on a shared AutomationViewModel. Fragments for creating or editing an
 * action are opened in a side panel. Their results come back through the listener methods, which
 * call addAction, updateAction or updateLookupInfo on the view model. Adding an action is a
 * two-step flow: onAddActionRequested shows a type dialog tagged with the insertion position, and
 * onCreateActionRequested or onSuggestedActionAdded parse that tag back into an index. Suggestions
 * are data stream values set before the nearest earlier wait that the current block does not
 * already set. When the automation or a matching fragment is missing, a generic error snackbar is
 * shown instead.
 */
package cc.zenbefen.automation.activity

import android.os.Bundle
import android.util.SparseArray
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import actiontype.ActionTypeDialogFragment
import app.AppState
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.automation.ActionType
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction
import com.zenbefen.android.model.core.automation.action.MailAutomationAction
import com.zenbefen.android.model.core.automation.action.PushAutomationAction
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import datastream.DataStreamRuleFragment
import editor.AutomationListener
import forward.ForwardActionEditor
import forward.ForwardActionFragment
import app.listitem.ColorAutomationAction
import app.listitem.SwitchAutomationAction
import app.listitem.ValueAutomationAction
import mail.AddMailAutomationActionFragment
import app.automation.mail.EditMailAutomationActionFragment
import push.AddPushAutomationActionFragment
import automation.fragment.push.EditPushAutomationActionFragment
import com.zenbefen.android.R
import app.util.isLongArrayNullOrEmpty
import setdatastream.SetDataStreamActionEditor
import setdatastream.SetDataStreamActionFragment
import settings.IgnorePeriodFragment
import settings.NameAndCoverFragment
import suggestion.DataStreamValueFormatter
import app.automation2.SuggestedAction
import sunset.LocationPickerFragment
import sunset.SunTimePickerFragment
import sunset.SunsetRuleFragment
import sunset.SunsetTriggerListener
import app.theme.ThemeColors
import app.injection.EditTimeTriggerFragment
import app.util.ArrayHelpers
import wait.AddWaitActionFragment
import wait.EditWaitActionFragment
import java.util.ArrayList

/**
 * Implements one listener interface per action editor fragment, and one each for the sunset
 * trigger and the action type dialog, so those fragments can report results back to this activity.
 */
open class AutomationActivity : HiltAutomationBaseActivity(),
        AutomationListener,
        SetDataStreamActionFragment.Listener,
        SetDataStreamActionEditor.Listener,
        AddMailAutomationActionFragment.Listener,
        EditMailAutomationActionFragment.OnEditMailActionListener,
        AddPushAutomationActionFragment.Listener,
        EditPushAutomationActionFragment.OnEditNotificationActionListener,
        AddWaitActionFragment.Listener,
        EditWaitActionFragment.Listener,
        ForwardActionFragment.Listener,
        ForwardActionEditor.Listener,
        SunsetTriggerListener,
        ActionTypeDialogFragment.Listener {

    /**
     * Activity-scoped view model from the viewModels() delegate; every callback here reads the
     * current automation from its automationLiveData.
     */
    private val viewModel: AutomationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the screenBackground theme attribute against the root view, so the main layout
        // follows the active theme.
        val backgroundColor = ThemeColors.resolveViewColor(binding.root, R.attr.screenBackground)
        binding.layoutMain.setBackgroundColor(backgroundColor)
    }

    /**
     * Wait, mail and push results from the add fragments all go through addAction with the
     * position the fragment was opened for.
     */
    override fun onWaitActionEdited(action: WaitAutomationAction, position: Int) {
        viewModel.addAction(
            action = action,
            position = position
        )
    }

    override fun onMailActionEdited(action: MailAutomationAction, position: Int) {
        viewModel.addAction(
            action = action,
            position = position
        )
    }

    override fun onPushActionEdited(action: PushAutomationAction, position: Int) {
        viewModel.addAction(
            action = action,
            position = position
        )
    }

    /**
     * Edits with no receivers are dropped without any message, so the stored action keeps its
     * previous receivers.
     */
    override fun onNotificationActionEdited(action: PushAutomationAction, position: Int) {
        if (!action.receivers.isLongArrayNullOrEmpty) {
            viewModel.updateAction(action, position)
        }
    }

    override fun onEditMailAction(action: MailAutomationAction, position: Int) {
        if (!action.receivers.isLongArrayNullOrEmpty) {
            viewModel.updateAction(action, position)
        }
    }

    /**
     * Lookup info is stored before the action is added, so device and data stream details are
     * already present when the list is redrawn.
     */
    override fun onSetDataStreamActionEdited(
        action: SetDataStreamAutomationAction,
        lookupInfo: LookupInfoDTO,
        position: Int
    ) {
        viewModel.updateLookupInfo(action.deviceId, lookupInfo)
        viewModel.addAction(
            action = action,
            position = position
        )
    }

    override fun onSetDataStreamActionRemoved(action: SetDataStreamAutomationAction, position: Int) {
        viewModel.updateAction(action, position)
    }

    override fun onSetDataStreamActionDeleted(
        action: SetDataStreamAutomationAction,
        position: Int,
        dto: LookupInfoDTO?
    ) {
        // The action is updated first; lookup info is replaced only when the editor supplied a new
        // one.
        viewModel.updateAction(action, position)
        if (dto != null) viewModel.updateLookupInfo(action.deviceId, dto)
    }

    override fun onForwardActionEdited(
        action: ForwardAutomationAction,
        lookupInfo: LookupInfoDTO,
        position: Int
    ) {
        viewModel.updateLookupInfo(action.deviceId, lookupInfo)
        viewModel.addAction(
            action = action,
            position = position
        )
    }

    override fun onForwardActionDeleted(
        action: ForwardAutomationAction,
        position: Int,
        lookupInfo: LookupInfoDTO?
    ) {
        viewModel.updateAction(action, position)
        if (lookupInfo != null) viewModel.updateLookupInfo(action.deviceId, lookupInfo)
    }

    override fun onWaitActionDeleted(action: WaitAutomationAction, position: Int) {
        viewModel.updateAction(action, position)
    }

    /**
     * Opens the action type dialog for inserting at position; the position travels as the dialog
     * tag and is parsed back in onCreateActionRequested and onSuggestedActionAdded.
     */
    override fun onAddActionRequested(position: Int) {
        val automation = viewModel.automationLiveData.value
        if (automation == null) {
            showErrorSnackbar()
            return
        }
        val automationActions = automation.rule.actions
        // True only when there are at least ten actions and at least ten of them are waits; for
        // example 12 actions with 3 waits gives false.
        val maxActionsExceeded = automationActions.size >= 10 &&
                automationActions.count { it.type === ActionType.WAIT } >= 10
        val suggestedActions = collectSuggestedActions(automation, automationActions, position)
        // A wait cannot follow another wait. With actions [Mail, Wait], position 2 checks index 1,
        // which is a wait, so canAddWait is false; position 1 checks the Mail and gives true.
        val canAddWait = position <= 0 ||
                position > automationActions.size ||
                automationActions[position - 1] !is WaitAutomationAction
        val isPaidAccount = AppState.from(this).account.isPaid()
        // The data stream rule flag is only true for paid accounts, whatever the rule type.
        val isDataStreamRuleAutomation = isPaidAccount && automation.isDataStreamRule
        val dialog = ActionTypeDialogFragment.newInstance(
            isPaidAccount,
            isDataStreamRuleAutomation,
            canAddWait,
            maxActionsExceeded,
            suggestedActions
        )
        dialog.show(supportFragmentManager, position.toString())
    }

    override fun onActionEditRequested(action: BaseAutomationAction, position: Int) {
        val automation = viewModel.automationLiveData.value
        // Automation may be null here; the fragment then gets a false DS flag or null lookup info
        // rather than failing.
        val fragment = editActionFragment(action, automation, position)
        if (fragment == null) {
            showErrorSnackbar()
            return
        }
        openSidePanelFragment(fragment, "edit_action_$position")
    }

    // Suggests data stream values set before the previous wait block that
    // the block at the given position does not set yet.
    private fun collectSuggestedActions(
        automation: Automation,
        automationActions: ArrayList<BaseAutomationAction>,
        position: Int
    ): Array<SuggestedAction> {
        // Positions 0 and 1 leave no room for both an earlier setter and a wait before the
        // insertion point, so no suggestions are built.
        if (position < 2) return EMPTY_SUGGESTIONS
        // The backward search for a wait starts at the action just before the insertion point,
        // clamped to the last index when inserting at or past the end.
        val startIndex = when {
            position >= automationActions.size -> automationActions.size - 1
            position <= 0 -> 0
            else -> position - 1
        }
        // waitIndex stays -1 when no wait comes before the insertion point. In that case the
        // function returns no suggestions.
        var waitIndex = -1
        for (index in startIndex downTo 0) {
            if (automationActions[index] is WaitAutomationAction) {
                waitIndex = index
                break
            }
        }
        if (waitIndex == -1) return EMPTY_SUGGESTIONS
        // The block ends at the first wait at or after position, or at the list end. The forward
        // scan only runs when position is before the last index.
        var endBoundary = automationActions.size
        if (position < endBoundary - 1) {
            for (index in position until automationActions.size) {
                val action = automationActions[index]
                if (action is WaitAutomationAction) {
                    endBoundary = index
                    break
                }
            }
        }
        // Device id to the data stream ids already set in the current block; those are never
        // suggested again.
        val suggestedDataStreamMap =
            SparseArray<IntArray>()
        val beginBoundary = waitIndex + 1
        for (i in beginBoundary until endBoundary) {
            val action = automationActions[i]
            if (action is SetDataStreamAutomationAction) {
                // put replaces any earlier entry, so if two setters for the same device sit in one
                // block only the later one's ids are kept.
                suggestedDataStreamMap.put(
                    action.deviceId,
                    action.dataStreamValues.map { it.dataStreamId }.toIntArray()
                )
            }
        }
        var result = emptyArray<SuggestedAction>()
        // Walks backwards from just before the wait, so the setter closest to the wait wins for
        // each device and data stream; older values for the same stream are skipped.
        var index = waitIndex - 1
        val dataStreamMap = SparseArray<IntArray>()
        while (index > -1) {
            val action = automationActions[index]
            if (action is SetDataStreamAutomationAction) {
                val deviceId = action.deviceId
                val dto = automation.additionalInfoDTOMap[deviceId]
                // Setters whose device has no lookup info are skipped, since labels and value
                // types come from it.
                if (dto != null) {
                    for (value in action.dataStreamValues) {
                        val dataStreamId = value.dataStreamId
                        if (suggestedDataStreamMap[deviceId]?.contains(dataStreamId) != true &&
                            dataStreamMap[deviceId]?.contains(dataStreamId) != true
                        ) {
                            val dsInfo = dto.dataStreamsInfo[dataStreamId]
                            if (dsInfo != null) {
                                val suggestedAction = createSuggestedAction(value, deviceId, dto, dsInfo)
                                if (suggestedAction != null) {
                                    result += suggestedAction
                                    // Records the stream as already suggested, either appending to
                                    // the device's existing id array or starting a new one.
                                    if (dataStreamMap.indexOfKey(deviceId) >= 0) {
                                        dataStreamMap.put(
                                            deviceId,
                                            ArrayHelpers.appendInt(dataStreamMap[deviceId], dataStreamId)
                                        )
                                    } else
                                        dataStreamMap.put(deviceId, intArrayOf(dataStreamId))
                                }
                            }
                        }
                    }
                }
            }
            index--
        }
        return result
    }

    /**
     * The tag is the position string set in onAddActionRequested; a missing or non-numeric tag
     * shows the error snackbar.
     */
    override fun onCreateActionRequested(actionType: ActionType, tag: String?) {
        val index = tag?.toIntOrNull()
        if (index == null) {
            showErrorSnackbar()
            return
        }
        val fragment = createActionFragment(
            actionType,
            index,
            viewModel.automationLiveData.value
        )
        openSidePanelFragment(fragment, "create_action_$index")
    }

    /**
     * Adds a suggested value at the tagged position, merging it into an existing setter for the
     * same device inside the surrounding block when there is one.
     */
    override fun onSuggestedActionAdded(suggestedAction: SuggestedAction, tag: String?) {
        val index = tag?.toIntOrNull()
        if (index == null) {
            showErrorSnackbar()
            return
        }
        val automation = viewModel.automationLiveData.value
        if (automation == null) {
            showErrorSnackbar()
            return
        }
        val automationActions = automation.rule.actions
        // This targets the block around the tag position: it starts after the last wait before
        // that position and ends at the next wait at or after it. With no earlier wait, the search
        // starts at index 0.
        var startBoundary = 0
        // Example with [Wait, SetDS(device 7), Mail] and index 3: this scan stops at the wait at
        // 0, giving startBoundary 1; the next scan starts at 3 and finds nothing, so the block is
        // indices 1 to 2 and the device 7 setter receives the value.
        for (i in (minOf(index, automationActions.size) - 1) downTo 0) {
            if (automationActions[i] is WaitAutomationAction) {
                startBoundary = i + 1
                break
            }
        }
        var endBoundary = automationActions.size
        for (i in maxOf(index, startBoundary) until automationActions.size) {
            if (automationActions[i] is WaitAutomationAction) {
                endBoundary = i
                break
            }
        }
        for (i in startBoundary until endBoundary) {
            val action = automationActions[i]
            if (action is SetDataStreamAutomationAction &&
                action.deviceId == suggestedAction.deviceId
            ) {
                // The value is copied so the new action does not share a DataStreamIdValue
                // instance with the suggestion.
                action.dataStreamValues = ArrayHelpers.append<DataStreamIdValue<*>>(
                    action.dataStreamValues,
                    DataStreamIdValue.copy(suggestedAction.dataStreamIdValue)
                )
                // The action is changed in place rather than through addAction, so observers are
                // told explicitly that the automation changed.
                viewModel.notifyAutomationChanged()
                return
            }
        }
        // No setter for this device in the block, so a new single-value setter is inserted at the
        // tagged index.
        viewModel.addAction(
            action = SetDataStreamAutomationAction(
                suggestedAction.deviceId,
                arrayOf(DataStreamIdValue.copy(suggestedAction.dataStreamIdValue))
            ),
            position = index
        )
    }

    override fun openNameAndCoverEditor() {
        openSidePanelFragment(NameAndCoverFragment(), "name&cover")
    }

    override fun openIgnorePeriodPicker() {
        openSidePanelFragment(IgnorePeriodFragment(), "ignorePeriod")
    }

    override fun onIgnoreAction() {
    }

    override fun openSunTimePicker() {
        openSidePanelFragment(SunTimePickerFragment(), "select_suntime")
    }

    override fun openLocationPicker() {
        openSidePanelFragment(LocationPickerFragment(), "select_location")
    }

    override fun openTriggerEditor() {
        val automation = viewModel.automationLiveData.value
        // Shows the error snackbar and stops when the automation or its rule is not loaded.
        val ruleType = automation?.rule?.type ?: run { showErrorSnackbar(); return }
        val triggerFragment = ruleTypeFragment(ruleType)
        // SCENE rules have no trigger editor, so they end here with the error snackbar.
        if (triggerFragment == null) {
            showErrorSnackbar()
            return
        }
        openSidePanelFragment(triggerFragment, "trigger")
    }

    private fun showErrorSnackbar() {
        ZenbefenSnackbar.makeInfo(binding.layoutMain, R.string.error_unknown).show()
    }

    companion object {

        /**
         * One shared empty result, returned wherever no suggestions apply.
         */
        private val EMPTY_SUGGESTIONS = arrayOf<SuggestedAction>()

        /**
         * Maps each rule type to its trigger editor; the when has no else branch, so every
         * RuleType value must be listed.
         */
        private fun ruleTypeFragment(ruleType: RuleType): Fragment? = when (ruleType) {
            RuleType.TIME -> EditTimeTriggerFragment()
            RuleType.SUNSET -> SunsetRuleFragment()
            RuleType.DS -> DataStreamRuleFragment()
            RuleType.SCENE -> null
        }

        /**
         * Mail and push editors get true only when the rule type is DS; a null automation gives
         * false.
         */
        private fun createActionFragment(
            actionType: ActionType,
            position: Int,
            automation: Automation?
        ): Fragment = when (actionType) {
            ActionType.WAIT -> AddWaitActionFragment.newInstance(position)
            ActionType.MAIL -> AddMailAutomationActionFragment.newInstance(
                position,
                automation?.rule?.type === RuleType.DS
            )
            ActionType.PUSH -> AddPushAutomationActionFragment.newInstance(
                position,
                automation?.rule?.type === RuleType.DS
            )
            ActionType.SET_DS -> SetDataStreamActionFragment.newInstance(position)
            ActionType.FORWARD_DS -> ForwardActionFragment.newInstance(position)
        }

        /**
         * Action types with no editor return null, which the caller reports with the error
         * snackbar.
         */
        private fun editActionFragment(
            action: BaseAutomationAction,
            automation: Automation?,
            position: Int
        ): Fragment? = when (action) {
            is WaitAutomationAction -> EditWaitActionFragment.newInstance(action, position)
            is MailAutomationAction -> EditMailAutomationActionFragment.newInstance(
                action,
                position,
                automation?.rule?.type === RuleType.DS
            )
            is PushAutomationAction -> EditPushAutomationActionFragment.newInstance(
                action,
                position,
                automation?.rule?.type === RuleType.DS
            )
            is SetDataStreamAutomationAction -> SetDataStreamActionEditor.newInstance(
                action,
                position,
                automation?.additionalInfoDTOMap?.get(action.deviceId)
            )
            is ForwardAutomationAction -> ForwardActionEditor.newInstance(
                action,
                position,
                automation?.additionalInfoDTOMap?.get(action.deviceId)
            )
            else -> null
        }

        /**
         * Builds a suggestion from a value set earlier, or returns null when an enum value cannot
         * be named. Each branch creates a fresh DataStreamIdValue from the stream info instead of
         * reusing the original.
         */
        private fun createSuggestedAction(
            dataStreamValue: DataStreamIdValue<*>,
            deviceId: Int,
            lookupInfoDTO: LookupInfoDTO,
            dataStreamForAutomationDTO: DataStreamForAutomationDTO
        ): SuggestedAction? {
            val value = dataStreamValue.value
            return when (dataStreamForAutomationDTO.automationType) {
                AutomationType.SWITCH, AutomationType.POWER_SWITCH -> {
                    // The suggestion toggles the switch to the opposite state
                    val isOn = if (value is Int) {
                        value.toDouble() == dataStreamForAutomationDTO.max
                    } else {
                        value == dataStreamForAutomationDTO.max
                    }
                    SuggestedAction(
                        deviceId,
                        lookupInfoDTO.deviceName,
                        lookupInfoDTO.iconName,
                        SwitchAutomationAction(
                            dataStreamValue.dataStreamId,
                            dataStreamForAutomationDTO.label,
                            !isOn
                        ),
                        DataStreamIdValue.create(dataStreamForAutomationDTO).also {
                            // Sets the opposite end of the range while keeping Int values as Int.
                            // With min 0.0, max 1.0 and value Int 1, isOn is true, the new value
                            // is Int 0, and the list item is built with false.
                            it.value = if (isOn) {
                                if (value is Int) dataStreamForAutomationDTO.min?.toInt() else dataStreamForAutomationDTO.min
                            } else {
                                if (value is Int) dataStreamForAutomationDTO.max?.toInt() else dataStreamForAutomationDTO.max
                            }
                        }
                    )
                }
                AutomationType.ENUM -> {
                    // Only enum streams whose value is an Int with a non-empty mapped label
                    // produce a suggestion; any other case yields null.
                    if (dataStreamForAutomationDTO.valueType is EnumValueType) {
                        val enumValue = if (value is Int) value else null
                        val valueId = enumValue?.let { itValue ->
                            dataStreamForAutomationDTO.mappings?.firstOrNull { mapping ->
                                mapping.key == itValue
                            }?.value
                        }
                        if (!valueId.isNullOrEmpty()) SuggestedAction(
                            deviceId,
                            lookupInfoDTO.deviceName,
                            lookupInfoDTO.iconName,
                            ValueAutomationAction(
                                dataStreamValue.dataStreamId,
                                dataStreamForAutomationDTO.label,
                                valueId
                            ),
                            DataStreamIdValue.create(dataStreamForAutomationDTO).also {
                                it.value = value
                            }
                        ) else null
                    } else null
                }
                AutomationType.COLOR -> {
                    // The stored value is parsed from its string form only to get the color shown
                    // in the list item; the raw value is copied unchanged.
                    val colorValue = ColorValue.parse(value?.toString())
                    SuggestedAction(
                        deviceId,
                        lookupInfoDTO.deviceName,
                        lookupInfoDTO.iconName,
                        ColorAutomationAction(
                            dataStreamValue.dataStreamId,
                            dataStreamForAutomationDTO.label,
                            colorValue.color
                        ),
                        DataStreamIdValue.create(dataStreamForAutomationDTO).also {
                            it.value = value
                        }
                    )
                }
                else -> SuggestedAction(
                    deviceId,
                    lookupInfoDTO.deviceName,
                    lookupInfoDTO.iconName,
                    ValueAutomationAction(
                        dataStreamValue.dataStreamId,
                        dataStreamForAutomationDTO.label,
                        DataStreamValueFormatter.format(dataStreamValue, dataStreamForAutomationDTO)
                    ),
                    DataStreamIdValue.create(dataStreamForAutomationDTO).also {
                        it.value = value
                    }
                )
            }
        }

        /**
         * Used to decide whether a paid account gets the data stream rule options in the action
         * type dialog.
         */
        private val Automation.isDataStreamRule: Boolean
            get() = rule is DataStreamAutomationRule
    }
}
