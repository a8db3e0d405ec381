/*
 * Holds one automation while the user creates or edits it, and sends it to the server through an
 * optional dispatcher. Every piece of editor state lives in SavedStateHandle-backed live data, so
 * the screens observe it and it is restored with the handle. Loading goes out as
 * GetAutomationAction, and the registered handler fills the original snapshot, the trigger, the
 * automation and the state. New automations come from createRule or createFromTemplate, and only
 * while state is still SingleDeviceState. Edit methods change the current Automation object in
 * place and then set the same object again so that observers fire. The create and edit senders
 * first drop data stream actions that have no values.
 */
package cc.zenbefen.automation.viewmodel

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.normalizeActions
import app.automation2.removeActionById
import app.automation2.AutomationCoverImage
import app.automation2.AutomationState
import app.automation2.DeviceActionState
import app.automation2.DeviceListState
import app.automation2.DeviceModeState
import app.automation2.DeviceSelectState
import app.automation2.DeviceSelectionState
import app.automation2.DeviceStateBase
import app.automation2.DeviceStatusState
import app.automation2.EmptyValue
import app.automation2.SelectionState
import app.automation2.SingleDeviceState
import app.automation2.SyncEvent
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.automation.condition.AnyValue
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import com.zenbefen.android.model.core.automation.trigger.BaseTrigger
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import com.zenbefen.android.model.core.automation.trigger.SunsetTriggerType
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.CreateAutomationAction
import com.zenbefen.android.model.protocol.action.automation.EditAutomationAction
import com.zenbefen.android.model.protocol.action.automation.GetAutomationAction
import com.zenbefen.android.model.protocol.response.automation.AutomationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import dataset.ValueSource
import java.time.LocalTime
import java.time.ZoneId
import app.repository.AccountRepository
import app.repository.AutomationRepository
import app.util.IdGenerator
import app.util.LocationUtils
import app.util.WeekDays

/**
 * Editor model for one automation. Constructing it registers response handlers on the dispatcher
 * under this instance, and onCleared removes them.
 */
class AutomationViewModel : ViewModel {

    companion object

    // MutableLiveData
    private val state: MutableLiveData<SyncEvent>
    /**
     * Trigger shown by the editor. It is set from the loaded rule, from a template, or from
     * createRule, and republished by updateTrigger.
     */
    private val trigger: MutableLiveData<BaseTrigger>
    /**
     * Normalized state of the automation as the server returned it; hasChanges compares the
     * current automation against it.
     */
    private val automationOriginal: MutableLiveData<Automation>
    /**
     * Snapshot taken by removeAction just before a removal. restoreAutomation puts it back, and it
     * stays in place after restoring.
     */
    private val automationPrevious: MutableLiveData<Automation>
    /**
     * The automation being edited. Most methods change this object in place and set it again to
     * notify observers.
     */
    private val automation: MutableLiveData<Automation>
    /**
     * Server id that was last requested by loadAutomation, or -1. GET_AUTOMATION responses for any
     * other id are ignored.
     */
    private val automationId: MutableLiveData<Int>
    /**
     * Product id from a template, or 0. A value above zero enables action filtering in
     * updateDataStreamsInfo.
     */
    private val productId: MutableLiveData<Int>
    /**
     * Device picked by setDevice or selectDevice, 0 until one is picked.
     */
    private val deviceId: MutableLiveData<Int>

    /**
     * Owner written into every automation built by createNewAutomation. It starts from the current
     * account and the login handler refreshes it.
     */
    private val ownerId: MutableLiveData<Long>

    /**
     * May be null. Each send and register call is skipped when it is, so nothing reaches the
     * server.
     */
    private var service: ServerActionDispatcher? = null

    /**
     * Cover images. createNewAutomation picks one of them at random as the icon.
     */
    private val automationCovers: MutableLiveData<ArrayList<AutomationCoverImage>>

    /**
     * Template name set by createFromTemplate. createAutomationWithDefaultName uses it when the
     * automation has no name.
     */
    private val defaultName: MutableLiveData<String>

    // primitives
    private val sortOrder: IntArray

    /**
     * Returns live data of automation covers images
     *
     * @return live data of ArrayList<AutomationCoverImage>
     */
    val coversLive: LiveData<ArrayList<AutomationCoverImage>>
        get() = automationCovers

    /**
     * Returns live data of automation relative to this model
     *
     * @return live data of the current automation
     */
    val automationLiveData: LiveData<Automation>
        get() = automation

    /**
     * Returns a state live
     *
     * @return state live data
     */
    val stateLiveData: LiveData<SyncEvent>
        get() = state

    /**
     * Returns the selected device id
     *
     * @return live data of the selected device id
     */
    val deviceIdLive: LiveData<Int>
        get() = deviceId

    /**
     * Product id taken from the last applied template, 0 if none has been applied.
     */
    val productIdLive: LiveData<Int>
        get() = productId

    /**
     * Returns a trigger live
     *
     * @return trigger live data
     */
    val triggerLive: LiveData<BaseTrigger>
        get() = trigger

    /**
     * Constructor
     *
     * @param stateHandle          state handle
     * @param accountRepository    account repository
     * @param automationRepository automation repository
     * @param settings             settings with default covers
     * @param service              service, may be null
     */
    constructor(stateHandle: SavedStateHandle, accountRepository: AccountRepository, automationRepository: AutomationRepository, settings: ValueSource, service: ServerActionDispatcher?) : super() {
        // Kept nullable. The `?.` calls below then skip registration when no dispatcher is given.
        this.service = service

        // SavedStateHandle uses an initial value only when the key has no stored value, so
        // restored values win over these defaults. SingleDeviceState doubles as the idle or
        // loading state that createRule and createFromTemplate require.
        this.state = stateHandle.getLiveData("state", SingleDeviceState)
        this.trigger = stateHandle.getLiveData("trigger")
        this.automationOriginal = stateHandle.getLiveData("automationOriginal")
        this.automationPrevious = stateHandle.getLiveData("automationPrevious")
        this.automation = stateHandle.getLiveData("automation")
        // -1 matches no real server id, so until loadAutomation runs every GET_AUTOMATION response
        // is dropped.
        this.automationId = stateHandle.getLiveData("automationId", -1)
        this.productId = stateHandle.getLiveData("productId", 0)
        this.deviceId = stateHandle.getLiveData("deviceId", 0)
        this.defaultName = stateHandle.getLiveData("defaultName")

        val account = accountRepository.account
        // Falls back to 0L when no account is signed in; a later login response replaces it.
        this.ownerId = stateHandle.getLiveData("ownerId", account?.id ?: 0L)

        // init covers, falling back to the default ones when the repository has none
        var coversList = arrayListOf<AutomationCoverImage>()
        val coverUrls = automationRepository.automationCovers
        // A null or empty repository list falls back to the settings entries. When the repository
        // has URLs, each one is wrapped as an AutomationCoverImage.
        if (coverUrls.isNullOrEmpty()) {
            coversList = ArrayList(settings.entries.asList())
        } else {
            for (url in automationRepository.automationCovers!!) {
                coversList.add(AutomationCoverImage(url))
            }
        }

        // As with the other keys, a restored covers list takes precedence over the list built
        // here.
        this.automationCovers = stateHandle.getLiveData("automationCovers", coversList)
        this.sortOrder = settings.indices

        // Any successful login response carrying an account updates ownerId. Automations created
        // afterwards get the new owner, while existing ones keep theirs.
        this.service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                if (loginDTO != null) {
                    val account = loginDTO.account
                    ownerId.setValue(account.id)
                }
            }
        }

        // Handles automation load responses. Only a response whose id equals automationId is used;
        // for example, after loadAutomation(42) a response for 41 is ignored.
        this.service?.register(this, shortArrayOf(Action.GET_AUTOMATION)) { response ->
            if (response is AutomationResponse) {
                val automationId = response.automationId
                val currentAutomationId = this.automationId.value
                // A null automationId also means no match, so nothing below runs.
                if (currentAutomationId != null && automationId == currentAutomationId) {
                    val automation = response.objectBody
                    if (automation == null) {
                        // A missing body becomes an error state carrying the server message, and
                        // the current automation is left as it is.
                        state.setValue(
                            AutomationState.ErrorAutomationState(response.errorMessage))
                    } else {
                        //normalize automation body
                        automation.normalizeActions()
                        automationOriginal.setValue(Automation(automation))

                        // Time, sun-time and data stream rules publish their trigger before the
                        // automation and then EmptyValue. A scene rule publishes no trigger.
                        val baseRule = automation.rule
                        if (baseRule is TimeAutomationRule) {
                            trigger.setValue(baseRule.trigger)
                            this.automation.setValue(automation)
                            state.setValue(EmptyValue)
                        } else if (baseRule is SunTimeAutomationRule) {
                            trigger.setValue(baseRule.trigger)
                            this.automation.setValue(automation)
                            state.setValue(EmptyValue)
                        } else if (baseRule is DataStreamAutomationRule) {
                            trigger.setValue(baseRule.trigger)
                            this.automation.setValue(automation)
                            state.setValue(EmptyValue)
                        } else if (baseRule is SceneAutomationRule) {
                            this.automation.setValue(automation)
                            state.setValue(EmptyValue)
                        } else {
                            // With any other rule type the automation is not published. The
                            // original snapshot was still set above.
                            state.setValue(AutomationState.EmptyAutomationState.EMPTY)
                        }
                    }
                }
            }
        }
    }

    /**
     * Initializes automation relative to this view model with a new object created from a template
     *
     * @param automationTemplate received template
     */
    fun createFromTemplate(automationTemplate: AutomationTemplate, context: Context) {
        // A template without a rule is ignored.
        val automationRuleTemplate = automationTemplate.automationRule ?: return

        val rule = BaseAutomationRule.create(automationRuleTemplate)
        // Applies the template only when a rule could be built from it and the editor is still in
        // its SingleDeviceState. In any other state, for example after a rule was already chosen,
        // the call does nothing.
        if (rule != null && (state.value is SingleDeviceState)) {
            productId.setValue(automationTemplate.productId)
            defaultName.setValue(automationTemplate.name)
            val automation = createNewAutomation()
            automation.name = automationTemplate.name
            automation.rule = rule
            // Normalized before the trigger is read, matching how loaded automations are prepared.
            automation.normalizeActions()

            val ruleType: RuleType = automationRuleTemplate.type
            when (ruleType) {
                RuleType.TIME -> {
                    val timeTrigger: TimeTrigger
                    // Uses the template's own trigger when the built rule has the matching type.
                    // Otherwise a default is built: current local time, the device's zone id and
                    // the locale week days.
                    if (rule is TimeAutomationRule) {
                        timeTrigger = rule.trigger
                    } else {
                        timeTrigger = TimeTrigger()
                        timeTrigger.time = LocalTime.now()
                        timeTrigger.tz = ZoneId.systemDefault().id
                        timeTrigger.days = WeekDays.getLocaleWeekDays()
                    }

                    trigger.setValue(timeTrigger)
                    this.automation.setValue(automation)
                    // Each rule type moves the editor into its own next state, and the screen
                    // observing the state picks the step from it.
                    state.setValue(DeviceModeState.SelectDeviceState())
                }
                RuleType.SUNSET -> {
                    val sunsetTrigger: SunTimeTrigger
                    if (rule is SunTimeAutomationRule) {
                        sunsetTrigger = rule.trigger
                    } else {
                        sunsetTrigger = SunTimeTrigger()
                        sunsetTrigger.type = SunsetTriggerType.AT_SUNSET
                        sunsetTrigger.time = 0
                        sunsetTrigger.days = WeekDays.getLocaleWeekDays()
                    }

                    // The location may be null, for example when no fix is known yet; latitude and
                    // longitude are then left as the trigger already had them.
                    val lastLocation = LocationUtils.getLastKnownLocation(context)
                    if (lastLocation != null) {
                        sunsetTrigger.latitude = lastLocation.latitude.toFloat()
                        sunsetTrigger.longitude = lastLocation.longitude.toFloat()
                    }
                    trigger.setValue(sunsetTrigger)
                    this.automation.setValue(automation)
                    state.setValue(DeviceSelectionState.SelectDeviceState())
                }
                RuleType.DS -> {
                    val dataStreamTrigger: DataStreamTrigger
                    if (rule is DataStreamAutomationRule) {
                        dataStreamTrigger = rule.trigger
                    } else {
                        dataStreamTrigger = DataStreamTrigger()
                        // The fallback data stream trigger fires on any value; the stream and
                        // device are set later.
                        dataStreamTrigger.condition = AnyValue()
                    }
                    trigger.setValue(dataStreamTrigger)
                    this.automation.setValue(automation)
                    state.setValue(DeviceSelectState.SelectDeviceState())
                }
                RuleType.SCENE -> {
                    this.automation.setValue(automation)
                    state.setValue(SelectionState.SelectDeviceState())
                }
            }
        }
    }

    /**
     * Loads automation
     *
     * @param automationId automation id (server id)
     */
    fun loadAutomation(automationId: Int) {
        val oldAutomation = automation.value
        // Skips the request when this automation is already held; for example, with automation 7
        // loaded, loadAutomation(7) does nothing and loadAutomation(9) sends a request.
        if (oldAutomation == null || (oldAutomation.id != automationId)) {
            // automationId is set before sending, so the response handler accepts the reply for
            // this id.
            this.automationId.setValue(automationId)
            state.setValue(SingleDeviceState)
            this.service?.send(GetAutomationAction(automationId))
        }
    }

    /**
     * Removes data stream actions without values and checks the current automation against the original one
     *
     * @return true if the current automation differs from the original one
     */
    fun hasChanges(): Boolean {
        // Pruning happens on the current automation itself, not on a copy, so calling this also
        // changes what a later create or edit sends.
        val originalAutomation = automationOriginal.value
        val currentAutomation = automation.value
        if (currentAutomation != null) {
            val actions = currentAutomation.rule.actions
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                if (action is SetDataStreamAutomationAction) {
                    val dataStreamValues = action.dataStreamValues
                    if (dataStreamValues.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            // Relies on Automation equality. After empty data stream actions are pruned, the
            // result is true whenever any other field or action differs from the loaded snapshot.
            return originalAutomation != currentAutomation
        }
        // No current automation counts as no changes.
        return false
    }

    /**
     * Returns true if there are conflicts
     *
     * @return true if there are conflicts
     */
    fun hasConflicts(): Boolean {
        // Returns at the first data stream value flagged as conflicting. An automation with no
        // data stream actions, or no automation at all, gives false.
        val currentAutomation = automation.value
        if (currentAutomation != null) {
            val baseActions = currentAutomation.rule.actions
            for (action in baseActions) {
                if (action is SetDataStreamAutomationAction) {
                    val dataStreamValues = action.dataStreamValues
                    for (dataStreamValue in dataStreamValues) {
                        if (dataStreamValue.isConflicting) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Checks if an automation name is empty
     *
     * @return true if automation is null or an automation name is empty or null
     */
    val isNameEmpty: Boolean
        get() {
            val automation = automation.value
            val name = automation?.name
            // Both a null automation and a null name count as empty.
            return name == null || name.isEmpty()
        }

    /**
     * Triggers live notification for the current automation
     */
    fun notifyAutomationChanged() {
        // Use after in-place edits made with notify = false, such as several addAction calls;
        // setting the same object again makes observers see the change.
        val automation = automation.value
        if (automation != null) {
            this.automation.setValue(automation)
        }
    }

    /**
     * Reloads current automation if automation Id is more than zero
     */
    fun reloadAutomation() {
        val automation = automation.value
        if (automation != null) {
            // Ids of zero or below are treated as not saved on the server. Even for a saved
            // automation, the reply is handled only if automationId holds the same id.
            if (automation.id > 0) {
                this.service?.send(GetAutomationAction(automation.id))
            }
        }
    }

    /**
     * Replaces the current automation with a previous copy of the automation if it exists
     */
    fun restoreAutomation() {
        // Holds whatever removeAction last captured. Without a prior removal this does nothing.
        val restoredAutomation = automationPrevious.value
        if (restoredAutomation != null) {
            automation.setValue(restoredAutomation)
        }
    }

    /**
     * Creates a new automation
     *
     * @param context context
     */
    fun createAutomation(context: Context) {
        val automation = automation.value
        if (automation != null) {
            // Data stream actions with no values are removed in place before sending;
            // createAutomationWithDefaultName and editAutomation do the same pruning.
            val actions = automation.rule.actions
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                if (action is SetDataStreamAutomationAction) {
                    val dataStreamValues = action.dataStreamValues
                    if (dataStreamValues.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            // The device's 24-hour setting travels with the request. No local state changes here;
            // the result arrives as a server response.
            this.service?.send(CreateAutomationAction(automation, DateFormat.is24HourFormat(context)))
        }
    }

    /**
     * Creates a new automation, generates default name if it has not been defined
     *
     * @param context context
     */
    fun createAutomationWithDefaultName(context: Context) {
        val automation = automation.value
        if (automation != null) {
            val name = automation.name
            // Only a null or empty name is replaced: first by the template name, then by an empty
            // string when no template was applied.
            if (name == null || name.isEmpty()) {
                val defaultName = defaultName.value
                automation.name = defaultName ?: ""
            }

            val actions = automation.rule.actions
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                if (action is SetDataStreamAutomationAction) {
                    val dataStreamValues = action.dataStreamValues
                    if (dataStreamValues.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            this.service?.send(CreateAutomationAction(automation, DateFormat.is24HourFormat(context)))
        }
    }

    /**
     * Edits and sends an edited automation
     *
     * @param context context
     */
    fun editAutomation(context: Context) {
        val automation = automation.value
        if (automation != null) {
            val actions = automation.rule.actions
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                if (action is SetDataStreamAutomationAction) {
                    val dataStreamValues = action.dataStreamValues
                    if (dataStreamValues.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            // Same pruning and 24-hour flag as createAutomation, but sent as an edit of the
            // existing server automation.
            this.service?.send(EditAutomationAction(automation, DateFormat.is24HourFormat(context)))
        }
    }

    /**
     * Adds an action at the specified index
     *
     * @param action action
     * @param position action index
     * @param notify whether observers of the automation are notified
     */
    fun addAction(action: BaseAutomationAction, position: Int, notify: Boolean = true) {
        val automation = this.automation.value
        if (automation != null) {
            // The id is generated against the current actions before insertion, so the generator
            // sees every id already in use.
            action.id = IdGenerator.generateId(automation.rule.actions)
            automation.addAction(action, position)
            // Pass notify = false to batch several inserts, then call notifyAutomationChanged
            // once.
            if (notify) {
                this.automation.setValue(automation)
            }
        }
    }

    fun updateAction(action: BaseAutomationAction, index: Int) {
        val automation = this.automation.value
        if (automation != null) {
            // An index in range keeps the replaced action's id; an out-of-range index gives null
            // here, and a new id is generated instead.
            val originalAction = automation.rule.actions.getOrNull(index)
            action.id = (originalAction?.id ?: IdGenerator.generateId(automation.rule.actions))
            automation.updateAction(action, index)
            this.automation.setValue(automation)
        }
    }

    fun setIgnorePeriod(ignorePeriod: Int) {
        val automation = automation.value
        if (automation != null) {
            automation.ignorePeriod = ignorePeriod
            this.automation.setValue(automation)
        }
    }

    /**
     * Sets selected device on the relative trigger
     *
     * @param device selected device
     */
    fun setDevice(device: Device) {
        // The selected device id is published even when no automation is loaded yet.
        val deviceId = device.id
        this.deviceId.setValue(deviceId)

        val automation = this.automation.value
        if (automation != null) {
            // Creates lookup info holding the device name and icon for a new device, or overwrites
            // the name and icon on existing info.
            val infoDTO = automation.additionalInfoDTOMap.get(deviceId)
            if (infoDTO == null) {
                automation.additionalInfoDTOMap.put(deviceId, LookupInfoDTO(device.name, device.iconName))
            } else {
                infoDTO.deviceName = device.name
                infoDTO.iconName = device.iconName
            }

            val baseRule = automation.rule
            val baseActions = baseRule.actions
            // Every data stream action is pointed at this device, not only the ones already bound
            // to another device.
            for (baseAction in baseActions) {
                if (baseAction is SetDataStreamAutomationAction) {
                    baseAction.setDeviceId(deviceId)
                }
            }

            if (baseRule is DataStreamAutomationRule) {
                if (baseRule.trigger != null) {
                    baseRule.trigger.deviceId = deviceId
                }
            }
        }
        // The trigger live value is updated too when it is a data stream trigger. updateTrigger
        // then pushes it into the automation and republishes both.
        val value = triggerLive.value
        if ((value != null) && (value is DataStreamTrigger)) {
            value.deviceId = deviceId
            updateTrigger(value)
        }
    }

    /**
     * Sets selected data stream id on the relative trigger if the current trigger is type of DataStreamTrigger
     *
     * @param dataStream selected dataStream
     */
    fun setDataStream(dataStream: DataStreamForAutomationDTO) {
        val automation = this.automation.value
        if (automation != null) {
            val baseRule = automation.rule
            // Only data stream rules with a trigger are affected; other rule types ignore the
            // call.
            if ((baseRule != null) && (baseRule is DataStreamAutomationRule)) {
                if (baseRule.trigger != null) {
                    baseRule.trigger.dataStreamId = (dataStream.id)
                    // Info is stored under the device id the trigger already holds, so the device
                    // must be set first (setDevice or updateTriggerDevice) for the entry to land
                    // under the right key.
                    putDataStreamInfo(baseRule.trigger.deviceId, DataStreamForAutomationDTO(dataStream)) //get a new object
                    updateTrigger(baseRule.trigger)
                }
            }
        }
    }

    /**
     * Sets selected device id on the relative trigger if the current trigger is type of DataStreamTrigger
     *
     * @param device selected device
     */
    fun updateTriggerDevice(device: Device) {
        val automation = this.automation.value
        if (automation != null) {
            val baseRule = automation.rule
            if ((baseRule != null) && (baseRule is DataStreamAutomationRule)) {
                if (baseRule.trigger != null) {
                    // Unlike setDevice, this leaves the actions, lookup info and deviceId live
                    // data untouched.
                    baseRule.trigger.deviceId = (device.getId())
                    updateTrigger(baseRule.trigger)
                }
            }
        }
    }

    private fun putDataStreamInfo(deviceId: Int, dataStream: DataStreamForAutomationDTO) {
        val automation = automation.value
        if (automation != null) {
            val infoDTO = automation.additionalInfoDTOMap.get(deviceId)
            // Creates empty lookup info for a device not seen yet, so the stream can be stored
            // under it.
            if (infoDTO == null) {
                val info = LookupInfoDTO()
                info.dataStreamsInfo.put(dataStream.id, dataStream)
                automation.additionalInfoDTOMap.put(deviceId, info)
            } else {
                infoDTO.dataStreamsInfo.put(dataStream.id, dataStream)
            }
        }
    }

    /**
     * Updates a trigger
     *
     * @param trigger base trigger that contains all updated values
     */
    fun updateTrigger(trigger: BaseTrigger) {
        val automation = automation.value
        if (automation != null) {
            // The automation applies the trigger to its rule before the automation is republished.
            automation.updateTrigger(trigger)
            this.automation.setValue(automation)
        }

        // The trigger is published even when no automation is loaded.
        this.trigger.setValue(trigger)
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the LOGIN and GET_AUTOMATION handlers registered under this instance, so no
        // responses reach a cleared model.
        service?.unregister(this)
    }

    /**
     * Sets or creates a new lookup info at a specified device id if it hasn't existed before
     *
     * @param deviceId   device id
     * @param lookupInfo info dto
     */
    fun updateLookupInfo(deviceId: Int, lookupInfo: LookupInfoDTO) {
        val automation = automation.value
        if (automation != null) {
            val infoDTO = automation.additionalInfoDTOMap.get(deviceId)
            // A new device stores the given object itself; for an existing entry the new info is
            // merged into it through update.
            if (infoDTO == null) {
                automation.additionalInfoDTOMap.put(deviceId, lookupInfo)
            } else {
                infoDTO.update(lookupInfo)
            }
        }
    }

    /**
     * Picks the trigger device of a new data stream rule: its id, and its name and icon for the
     * lookup info
     *
     * @param device device
     */
    fun selectDevice(device: Device) {
        // Only records the device and its visuals; triggers and actions are not changed here.
        deviceId.setValue(device.id)
        updateDeviceLookupInfo(device)
    }

    /**
     * Updates info data with device visuals
     *
     * @param device device
     */
    fun updateDeviceLookupInfo(device: Device) {
        val automation = this.automation.value
        if (automation != null) {
            // Same name and icon merge as setDevice, without rebinding actions or triggers.
            val infoDTO = automation.additionalInfoDTOMap.get(device.id)
            if (infoDTO == null) {
                automation.additionalInfoDTOMap.put(device.id, LookupInfoDTO(device.name, device.iconName))
            } else {
                infoDTO.deviceName = device.name
                infoDTO.iconName = device.iconName
            }
        }
    }

    /**
     * Sets or creates a new data stream info if it hasn't existed before
     *
     * @param deviceId   device id
     * @param lookupInfo info dto
     */
    fun updateDataStreamsInfo(deviceId: Int, lookupInfo: LookupInfoDTO) {
        val automation = automation.value
        if (automation != null) {
            var infoDTO = automation.additionalInfoDTOMap.get(deviceId)
            // Ensures lookup info exists for the device before streams are merged into it.
            if (infoDTO == null) {
                infoDTO = LookupInfoDTO()
                automation.additionalInfoDTOMap.put(deviceId, infoDTO)
            }
            val dataStreamsInfo = lookupInfo.dataStreamsInfo
            val infoDTODataStreamsInfo = infoDTO.dataStreamsInfo
            // The incoming streams are added to any already stored; entries with the same key are
            // replaced.
            if (infoDTODataStreamsInfo != null) {
                infoDTODataStreamsInfo.putAll(dataStreamsInfo)
            }

            val productId = productId.value ?: 0
            // Filtering applies only when a template product id is set. Without a template,
            // actions keep all their values.
            if (productId > 0) {
                val actions = automation.rule.actions
                val iterator = actions.iterator()
                while (iterator.hasNext()) {
                    val action = iterator.next()
                    if (action is SetDataStreamAutomationAction) {
                        // Only actions bound to this device are filtered, and each keeps just the
                        // values whose stream id is a key in the incoming info.
                        if (action.deviceId == deviceId) {
                            val dataStreamValues = action.dataStreamValues
                            val entries: List<DataStreamIdValue<*>> = object : ArrayList<DataStreamIdValue<*>>() {
                                init {
                                    for (dataStreamValue in dataStreamValues) {
                                        // For example, an action with values for streams 1, 2 and
                                        // 3 keeps 1 and 3 when the info lists only those. If it
                                        // lists none, the action ends up empty and is removed
                                        // below.
                                        if (dataStreamsInfo.indexOfKey(dataStreamValue.dataStreamId) >= 0) {
                                            add(dataStreamValue)
                                        }
                                    }
                                }
                            }
                            action.dataStreamValues = (entries.toTypedArray())
                            if (action.dataStreamValues.isEmpty()) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a new name for the automation
     *
     * @param name automation name
     */
    fun setName(name: String) {
        val automation = automation.value
        if (automation != null) {
            automation.name = (name)
            this.automation.setValue(automation)
        }
    }

    /**
     * Lets screens move the editor to any step. createRule and createFromTemplate work only while
     * the state is SingleDeviceState.
     */
    fun setState(state: SyncEvent) {
        this.state.setValue(state)
    }

    /**
     * Sets a icon URL for the automation
     *
     * @param imageUrl image url
     */
    fun setIcon(imageUrl: String) {
        val automation = automation.value
        if (automation != null) {
            automation.icon = imageUrl
            this.automation.setValue(automation)
        }
    }

    /**
     * Removes an action of specified index
     *
     * @param actionIndex action index
     * @return true if an action has been removed
     */
    fun removeAction(actionIndex: Int): Boolean {
        val currentAutomation = automation.value
        return if (currentAutomation != null) {
            // The snapshot is taken before removing, so restoreAutomation can undo this removal.
            // Only the most recent removal can be undone.
            automationPrevious.setValue(Automation(currentAutomation))
            // The argument goes to removeActionById as given. Observers are notified even when
            // nothing was removed.
            val removed = currentAutomation.removeActionById(actionIndex)
            automation.setValue(currentAutomation)
            removed
        } else false
    }

    /**
     * Clears the exclusion from automations for the specified device
     *
     * @param deviceId device id
     */
    fun enableAutomation(deviceId: Int) {
        val automation = automation.value
        if (automation != null) {
            val additionalInfoDTOMap = automation.additionalInfoDTOMap
            // Devices without lookup info are skipped, but observers are still notified.
            val infoDTO = additionalInfoDTOMap?.get(deviceId)
            if (infoDTO != null) {
                infoDTO.setExcludeFromAutomations(false)
            }
            this.automation.setValue(automation)
        }
    }

    /**
     * Creates and sets a new rule on the automation
     *
     * @param ruleType rule type
     * @param context  context
     */
    fun createRule(ruleType: RuleType, context: Context) {
        // Like createFromTemplate, this works only while the editor is still in SingleDeviceState;
        // afterwards the call is ignored.
        if (state.value is SingleDeviceState) {
            when (ruleType) {
                RuleType.TIME -> {
                    // Default time trigger: the current local time in the device's zone, on the
                    // locale week days.
                    val trigger = TimeTrigger()
                    trigger.time = LocalTime.now()
                    trigger.tz = ZoneId.systemDefault().id
                    trigger.days = WeekDays.getLocaleWeekDays()

                    val automation = createNewAutomation()
                    val timeRule = TimeAutomationRule()
                    timeRule.trigger = trigger
                    // Unlike the template path, each branch attaches the new trigger to a fresh
                    // rule before the automation is published.
                    automation.rule = timeRule
                    this.trigger.setValue(trigger)
                    this.automation.setValue(automation)
                    state.setValue(DeviceStatusState.ReadyDeviceStatus)
                }
                RuleType.SUNSET -> {
                    val sunsetTrigger = SunTimeTrigger()
                    sunsetTrigger.type = SunsetTriggerType.AT_SUNSET
                    sunsetTrigger.time = 0
                    sunsetTrigger.days = WeekDays.getLocaleWeekDays()

                    // Without a last known location, latitude and longitude stay at the trigger's
                    // defaults.
                    val lastLocation = LocationUtils.getLastKnownLocation(context)
                    if (lastLocation != null) {
                        sunsetTrigger.latitude = (lastLocation.latitude.toFloat())
                        sunsetTrigger.longitude = (lastLocation.longitude.toFloat())
                    }

                    val sunsetAutomation = createNewAutomation()
                    val sunTimeRule = SunTimeAutomationRule()
                    sunTimeRule.trigger = sunsetTrigger
                    sunsetAutomation.rule = sunTimeRule
                    trigger.setValue(sunsetTrigger)
                    automation.setValue(sunsetAutomation)
                    state.setValue(DeviceActionState.OpenDeviceAction)
                }
                RuleType.DS -> {
                    val dataStreamTrigger = DataStreamTrigger()
                    dataStreamTrigger.condition = AnyValue()
                    val dataStreamAutomation = createNewAutomation()
                    val dataStreamRule = DataStreamAutomationRule()
                    dataStreamRule.trigger = dataStreamTrigger
                    dataStreamAutomation.rule = dataStreamRule
                    trigger.setValue(dataStreamTrigger)
                    automation.setValue(dataStreamAutomation)
                    state.setValue(DeviceListState.DeviceListIdleState)
                }
                RuleType.SCENE -> {
                    val sceneAutomation = createNewAutomation()
                    sceneAutomation.rule = SceneAutomationRule()
                    automation.setValue(sceneAutomation)
                    state.setValue(DeviceStateBase.DefaultDeviceState)
                }
                else -> {}
            }
        }
    }

    /**
     * Settings indices, exposed as they are for sorting covers or entries.
     */
    val sortOrderIndices: IntArray
        get() = sortOrder

    /**
     * Builds an empty, active automation owned by ownerId (0 if none). Its icon is a random cover
     * URL, or null when the cover list is missing or empty, since randomOrNull returns null on an
     * empty list.
     */
    private fun createNewAutomation(): Automation {
        val automation = Automation()
        automation.ownerId = (ownerId.value ?: 0L)
        val coversList = coversLive.value
        var iconUrl: String? = null
        if (coversList != null) {
            val automationCoverImage = coversList.randomOrNull()
            if (automationCoverImage != null) {
                iconUrl = automationCoverImage.url
            }
        }

        automation.icon = iconUrl
        automation.isActive = true
        return automation
    }

}
