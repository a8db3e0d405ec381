/*
 * Keeps the automation list screen state and the template list as LiveData in a SavedStateHandle.
 * Both are seeded in init from the repository's cached arrays, then replaced by server replies
 * that reach callbacks registered on the dispatcher. fetchAutomations and refreshAutomations send
 * the list and template requests. The list callback sorts the received array in place by the
 * stored sort order and, while an entry is running, queues a delayed main-looper message that
 * calls refreshAutomations when the earliest run ends. The refreshing flag carries one scroll hint
 * from refreshAutomations into a later list reply, and onCleared cancels the queued message and
 * unregisters.
 */
package cc.zenbefen.automation.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.AutomationListErrorState
import app.automation2.AvailableAutomationListState
import app.automation2.DefaultDeviceState
import app.automation2.ProgressEvent
import app.automation2.SortOrder
import app.automation2.UnsetValue
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.core.automation.AutomationListEntry
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.GetAutomationListAction
import com.zenbefen.android.model.protocol.action.automation.GetAutomationTemplateListAction
import com.zenbefen.android.model.protocol.dto.LoginDTO
import com.zenbefen.android.model.protocol.response.automation.AutomationListResponse
import com.zenbefen.android.model.protocol.response.automation.AutomationStateResponse
import com.zenbefen.android.model.protocol.response.automation.AutomationTemplateListResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.util.DevicePermissions
import preferences.AutomationSortPreferences
import app.repository.AccountRepository
import app.repository.AutomationRepository
import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

/**
 * The dispatcher is nullable and set to null in onCleared, so every register and send call goes
 * through ?. and does nothing once it is null.
 */
class AutomationListViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    automationRepository: AutomationRepository,
    private var service: ServerActionDispatcher?,
) :
    ViewModel() {

    /**
     * Written by init, the list callback, fetchAutomations, updateEntryActive and changeSortOrder;
     * stored under STATE so it survives recreation.
     */
    private val state: MutableLiveData<ProgressEvent>
    private val templates: MutableLiveData<ArrayList<AutomationTemplate>>

    /**
     * Saved under ALLOW_CONTROL with default true; nothing in this class changes it afterwards.
     */
    val allowControl: MutableLiveData<Boolean>

    /**
     * Starts from the repository role and is recomputed when a LOGIN reply carries a login DTO.
     */
    val allowExecute: MutableLiveData<Boolean>

    /**
     * Passed with each list request; stays true until onContextAvailable reads the device setting.
     */
    private var is24HourFormat: Boolean = true

    /**
     * Set by refreshAutomations and cleared only by the next list reply that has entries, which
     * then asks the view to scroll to the last item.
     */
    private var refreshing: Boolean = false
    /**
     * The only message it handles is MESSAGE_REFRESH, which reruns refreshAutomations with the
     * default flag; any other message returns false, so the handler reports it as not handled.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MESSAGE_REFRESH) {
            refreshAutomations()
            return@Handler true
        }
        false
    }

    init {
        // A null cache gives DefaultDeviceState, the same state fetchAutomations shows while a
        // request is pending; an empty array gives UnsetValue, and entries are sorted before they
        // are wrapped.
        val entries: Array<AutomationListEntry>? = automationRepository.automationList
        val initialState: ProgressEvent = if (entries == null) {
            DefaultDeviceState
        } else {
            if (entries.isEmpty()) {
                UnsetValue
            } else {
                val sortOrder: SortOrder = AutomationSortPreferences.getSortOrder(UiPreferences)
                sort(entries, sortOrder)
                AvailableAutomationListState(entries, sortOrder)
            }
        }
        // getLiveData uses initialState only when the handle has no value under STATE, so after
        // recreation the saved state wins over the cache.
        this.state = stateHandle.getLiveData(STATE, initialState)

        val templateItems: Array<AutomationTemplate>? = automationRepository.automationTemplates
        // Null and empty both give an empty list; otherwise the templates are copied in order, so
        // three cached templates give a three-element list.
        val templatesList: ArrayList<AutomationTemplate> = when {
            templateItems == null -> ArrayList(0)
            templateItems.isEmpty() -> ArrayList(0)
            templateItems.size == 1 -> arrayListOf(templateItems[0])
            else -> ArrayList(listOf(*templateItems))
        }
        this.templates = stateHandle.getLiveData(TEMPLATES, templatesList)

        this.allowControl = stateHandle.getLiveData(ALLOW_CONTROL, true)
        this.allowExecute = stateHandle.getLiveData(
            ALLOW_EXECUTE,
            DevicePermissions.canAutomationExecute(accountRepository.role)
        )

        // Each branch first removes any queued MESSAGE_REFRESH, so this code keeps at most one
        // refresh pending at a time.
        service?.register(
            this,
            shortArrayOf(Action.GET_AUTOMATIONS)
        ) { response ->
            if (response is AutomationListResponse) {
                val data: Array<AutomationListEntry>? = response.objectBody
                // A null body is treated as the error case and keeps the server's error message
                // for the view.
                val automationState: ProgressEvent = if (data == null) {
                    handler.removeMessages(MESSAGE_REFRESH)
                    AutomationListErrorState(response.errorMessage)
                } else {
                    if (data.isEmpty()) {
                        handler.removeMessages(MESSAGE_REFRESH)
                        UnsetValue
                    } else {
                        // sortedWith returns a new list, so picking the earliest running entry
                        // does not reorder data.
                        val activeAutomations =
                            data.filter { it.isRunning }
                        handler.removeMessages(MESSAGE_REFRESH)
                        if (activeAutomations.isNotEmpty()) {
                            // schedule a refresh when the earliest running automation ends
                            val soonAutomation: AutomationListEntry =
                                activeAutomations.sortedWith(
                                    EndRunningComparator()
                                )[0]
                            // Example: if the earliest entry ends at current + 5000 ms, the
                            // refresh fires in 5000 ms; an end time equal to or before now
                            // schedules nothing.
                            val endRunning: Long = soonAutomation.endRunning
                            val current: Long = System.currentTimeMillis()
                            if (endRunning > current) {
                                handler.sendEmptyMessageDelayed(
                                    MESSAGE_REFRESH,
                                    endRunning - current
                                )
                            }
                        }
                        // The order is read again on each reply and data is sorted in place, so a
                        // choice made in changeSortOrder also applies to later lists.
                        val sortOrder: SortOrder =
                            AutomationSortPreferences.getSortOrder(UiPreferences)
                        sort(data, sortOrder)
                        // Only one reply after a refreshAutomations(true) call gets
                        // isScrollToLast; the flag is cleared, so later replies do not scroll.
                        if (refreshing) {
                            refreshing = false
                            AvailableAutomationListState(
                                data,
                                sortOrder,
                                isScrollToLast = true
                            )
                        } else {
                            AvailableAutomationListState(data, sortOrder)
                        }
                    }
                }
                // LiveData.setValue must run on the main thread, so this callback has to be
                // delivered there.
                state.value = automationState
            }
        }
        // Any successful EXECUTE_AUTOMATION reply, whatever its type, reloads the list and
        // templates.
        service?.register(this, shortArrayOf(Action.EXECUTE_AUTOMATION)) { response ->
            if (response.isSuccess) {
                refreshAutomations()
            }
        }
        service?.register(
            this,
            shortArrayOf(Action.ACTIVATE_AUTOMATION)
        ) { response ->
            if (response is AutomationStateResponse) {
                // On success the entry takes the reported isActivate; on failure it gets the
                // opposite value.
                if (response.isSuccess) {
                    updateEntryActive(response.automationId, response.isActivate)
                } else {
                    updateEntryActive(response.automationId, !response.isActivate)
                }
            }
        }
        service?.register(
            this,
            shortArrayOf(Action.LOGIN)
        ) { response ->
            if (response is LoginResponse) {
                // Only a LoginResponse with a non-null DTO changes allowExecute; otherwise the
                // previous value stays.
                val dto: LoginDTO? = response.loginDTO
                if (dto != null) {
                    allowExecute.value = DevicePermissions.canAutomationExecute(dto.role)
                }
            }
        }
        service?.register(
            this,
            shortArrayOf(Action.GET_AUTOMATION_TEMPLATES)
        ) { response ->
            if (response is AutomationTemplateListResponse) {
                val items: Array<AutomationTemplate>? = response.objectBody
                // A null template body leaves the current list as it is, while a null automation
                // list becomes an error state.
                if (items != null) {
                    val newList: ArrayList<AutomationTemplate> = when (items.size) {
                        0 -> ArrayList(0)
                        1 -> arrayListOf(items[0])
                        else -> ArrayList(listOf(*items))
                    }
                    templates.value = newList
                }
            }
        }
    }

    val stateData: LiveData<ProgressEvent> get() = state


    val templatesData: LiveData<ArrayList<AutomationTemplate>> get() = templates


    /**
     * Changes the matching entry inside the current state object and republishes that same object;
     * an unknown id or a state that is not a list changes nothing.
     */
    private fun updateEntryActive(templateId: Int, isActive: Boolean) {
        val currentState = state.value
        if (currentState !is AvailableAutomationListState) {
            return
        }

        val entries: Array<AutomationListEntry> = currentState.entries
        entries.firstOrNull { it.id == templateId }?.isActive = isActive
        state.value = currentState // trigger update
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the message first keeps the main-looper handler from calling refreshAutomations
        // on a cleared ViewModel.
        handler.removeMessages(MESSAGE_REFRESH)
        service?.unregister(this)
        service = null
    }

    /**
     * Reads the 24-hour setting before any request is sent, then loads only when no list is shown,
     * so a restored list state does not fetch again.
     */
    fun onContextAvailable(context: Context) {
        is24HourFormat = DateFormat.is24HourFormat(context)
        val currentState = state.value
        if (currentState !is AvailableAutomationListState) {
            fetchAutomations()
        }
    }

    /**
     * Shows DefaultDeviceState first, then requests automations and templates; the list state is
     * replaced when the GET_AUTOMATIONS reply arrives.
     */
    fun fetchAutomations() {
        handler.removeMessages(MESSAGE_REFRESH)
        state.value = DefaultDeviceState
        service?.send(GetAutomationListAction(is24HourFormat))
        service?.send(GetAutomationTemplateListAction())
    }

    /**
     * Unlike fetchAutomations it does not reset the state, so the current list stays visible until
     * the reply; the handler calls it with refreshing = false.
     */
    fun refreshAutomations(refreshing: Boolean = false) {
        this.refreshing = refreshing
        handler.removeMessages(MESSAGE_REFRESH)
        service?.send(GetAutomationListAction(is24HourFormat))
        service?.send(GetAutomationTemplateListAction())
    }

    fun changeSortOrder(sortType: SortOrder) {
        // The order is saved even when no list is shown, so the next list reply uses it.
        AutomationSortPreferences.setSortOrder(UiPreferences, sortType)

        val currentState: ProgressEvent? = state.value
        if (currentState !is AvailableAutomationListState) {
            return
        }

        val currentEntries: Array<AutomationListEntry> = currentState.entries
        sort(currentEntries, sortType)
        // The same array, now re-sorted, is wrapped in a new state with a hint to scroll to the
        // first entry.
        state.value =
            AvailableAutomationListState(currentEntries, sortType, isScrollToFirst = true)
    }

    /**
     * Orders entries by endRunning ascending, so index 0 of a sorted list is the entry that
     * finishes soonest.
     */
    class EndRunningComparator : Comparator<AutomationListEntry> {
        override fun compare(o1: AutomationListEntry, o2: AutomationListEntry): Int {
            return compareValues(o1.endRunning, o2.endRunning)
        }
    }

    companion object {
        private const val STATE = "state"
        private const val TEMPLATES = "templates"
        private const val ALLOW_CONTROL = "allowControl"
        private const val ALLOW_EXECUTE = "allowExecute"

        private const val MESSAGE_REFRESH = 100

        /**
         * Sorts in place, so callers see the new order through the array they passed; arrays of
         * zero or one entry are left untouched.
         */
        private fun sort(entries: Array<AutomationListEntry>, sortOrder: SortOrder) {
            when (sortOrder) {
                SortOrder.NAME_ASC -> if (entries.size > 1) {
                    entries.sortWith(
                        NameAscComparator()
                    )
                }

                SortOrder.NAME_DESC -> if (entries.size > 1) {
                    entries.sortWith(
                        NameDescComparator()
                    )
                }

                SortOrder.CREATED_ASC -> if (entries.size > 1) {
                    entries.sortWith(
                        IdAscComparator()
                    )
                }

                SortOrder.CREATED_DESC -> if (entries.size > 1) {
                    entries.sortWith(
                        IdDescComparator()
                    )
                }
            }
        }

        class NameAscComparator : Comparator<AutomationListEntry> {
            override fun compare(o1: AutomationListEntry, o2: AutomationListEntry): Int {
                // Lowercasing with Locale.ROOT ignores case the same way on every device locale:
                // "beta" and "Alpha" sort as Alpha, beta.
                val name1 = o1.name.lowercase(Locale.ROOT)
                val name2 = o2.name.lowercase(Locale.ROOT)
                return compareValues(name1, name2)
            }
        }

        /**
         * Same lowercased names with the arguments swapped, so Z comes before A.
         */
        class NameDescComparator : Comparator<AutomationListEntry> {
            override fun compare(o1: AutomationListEntry, o2: AutomationListEntry): Int {
                val name1 = o1.name.lowercase(Locale.ROOT)
                val name2 = o2.name.lowercase(Locale.ROOT)
                return compareValues(name2, name1)
            }
        }

        /**
         * Used for CREATED_ASC: ids 7, 3, 5 become 3, 5, 7.
         */
        class IdAscComparator : Comparator<AutomationListEntry> {
            override fun compare(o1: AutomationListEntry, o2: AutomationListEntry): Int {
                return compareValues(o1.id, o2.id)
            }
        }

        /**
         * Arguments swapped relative to IdAscComparator, so ids 3, 5, 7 become 7, 5, 3 for
         * CREATED_DESC.
         */
        class IdDescComparator : Comparator<AutomationListEntry> {
            override fun compare(o1: AutomationListEntry, o2: AutomationListEntry): Int {
                return compareValues(o2.id, o1.id)
            }
        }
    }
}
