/*
 * Shows the notification content events of all devices from the last 30 days and lets the user
 * mark them resolved. refresh fetches the first 100 events, and the listener registered in init
 * turns the reply into a sorted LoadedState; a failure with code 1 is retried through the
 * main-thread handler after 1.2 seconds. Setting a value on the LiveData from getSelectedEvent
 * resolves that event, and resolveAll resolves every unresolved loaded event. Each resolution
 * stamps the event with the current account name and time and sends a resolve action. The account
 * name comes from the repository at creation and is updated on each successful login.
 */
package cc.zenbefen.logevents.content.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.repository.AccountRepository
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction
import com.zenbefen.android.model.protocol.action.device.ResolveLogEventAction
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import contentalert.ContentAlertState
import contentalert.ErrorState
import contentalert.LoadedState
import contentalert.LoadingState
import contentalert.NoContentState
import java.time.ZonedDateTime

class UnreadContentAlertListViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    companion object {
        private const val MSG_REFRESH = 100

        /**
         * initTimestamps places endTime this far before startTime.
         */
        private const val START_TIME = 2592000000L // 30 days duration
    }

    private val startTime: MutableLiveData<Long> = savedStateHandle.getLiveData("startTs")
    private val endTime: MutableLiveData<Long> = savedStateHandle.getLiveData("endTs")

    private val state: MutableLiveData<ContentAlertState> =
        savedStateHandle.getLiveData("state", NoContentState)
    /**
     * Callers write to this through getSelectedEvent, and each non-null, unresolved value triggers
     * a resolve in the observer set up in init.
     */
    private val selectedEvent: MutableLiveData<ContentEvent> = savedStateHandle.getLiveData("event")
    /**
     * Recorded as resolvedBy on each resolved event; it stays null if neither the repository nor a
     * login reply supplied an account.
     */
    private val accountName: MutableLiveData<String> = savedStateHandle.getLiveData("accountName")

    /**
     * Every retry restarts from offset 0 through refresh, whatever the current state.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            if (it.what == MSG_REFRESH) {
                refresh()
                return@Handler true
            }
            false
        }
    }

    init {
        accountRepository.account?.let {
            accountName.value = it.name
        }

        // observeForever needs no lifecycle owner and fires for each value set, including the null
        // that refresh writes; the null check skips that value, and the isResolved check skips
        // events already resolved.
        selectedEvent.observeForever { event ->
            if (event != null && !event.isResolved) {
                resolveEvent(event)

                val currentState = state.value
                if (currentState != null && currentState is LoadedState) {
                    var boundEvent = currentState.events.firstOrNull { it.id == event.id }
                    if (boundEvent != null) event.apply {
                        resolvedBy = accountName.value
                        resolvedAt = ZonedDateTime.now().toInstant().toEpochMilli()
                        isResolved = true
                    }
                }
            }
        }

        // timeline responses
        service?.register(
            this,
            shortArrayOf(Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES)
        ) { response: ServerResponse ->
            if (response is AllDevicesTimelineResponse) {
                // Unlike the all-events list, any notification timeline reply is accepted here,
                // without checking isNotResolvedOnly.
                if (response.isForNotifications) {
                    if (response.isSuccess) {
                        // A success cancels any pending retry, so a delayed refresh does not wipe
                        // the list just received.
                        handler.removeMessages(MSG_REFRESH)

                        val received = response.objectBody

                        // Only first pages are applied, and replies with any other offset are
                        // dropped, so this list never holds more than one page.
                        if (response.offset == 0) {
                            if (received.isNullOrEmpty()) {
                                state.value = LoadingState
                            } else {
                                val events =
                                    received.map { it as ContentEvent }
                                        .toTypedArray()
                                events.sort()

                                // isLastPage is true when fewer than 100 events arrive, for
                                // example 37.
                                state.value = LoadedState(events, received.size < 100)
                            }
                        }
                    } else {
                        when (response.code.toInt()) {
                            // retry after a delay
                            1 -> {
                                // Removing the message first keeps at most one retry pending, and
                                // each new code-1 reply pushes it back to 1200 ms after the latest
                                // reply.
                                handler.removeMessages(MSG_REFRESH)
                                handler.sendEmptyMessageDelayed(MSG_REFRESH, 1200)
                            }
                            else -> {
                                handler.removeMessages(MSG_REFRESH)
                                state.value = ErrorState(response.errorMessage)
                            }
                        }
                    }
                }
            }
        }

        // login responses
        service?.register(
            this,
            shortArrayOf(Action.LOGIN)
        ) { response ->
            if (response.isSuccess) {
                // The name is updated before refresh runs, so later resolutions use the newly
                // logged-in account.
                if (response is LoginResponse) {
                    response.loginDTO?.account?.let {
                        accountName.value = it.name
                    }
                }
                refresh()
            }
        }
    }

    private fun initTimestamps() {
        startTime.value = System.currentTimeMillis()
        endTime.value = System.currentTimeMillis() - START_TIME
    }

    private fun resolveEvent(event: ContentEvent) {
        // The passed object itself is changed locally before the action is sent.
        event.apply {
            resolvedBy = accountName.value
            resolvedAt = ZonedDateTime.now().toInstant().toEpochMilli()
            isResolved = true
        }
        service?.send(
            ResolveLogEventAction(
                event,
                null,
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeMessages(MSG_REFRESH)
        service?.unregister(this)
        service = null
    }

    fun getSelectedEvent(): MutableLiveData<ContentEvent> {
        return selectedEvent
    }

    fun getState(): LiveData<ContentAlertState> {
        return state
    }

    fun refresh() {
        initTimestamps()
        // Clearing the selection first means the observer receives null and does nothing.
        selectedEvent.value = null
        state.value = NoContentState
        service?.send(
            GetAllDevicesTimelineAction(
                0,
                100,
                startTime.value!!,
                endTime.value!!,
                true,
                false
            )
        )
    }

    fun resolveAll() {
        val currentState = state.value
        if (currentState is LoadedState) {
            // Each unresolved event gets its own resolve action; for example, 5 events with 2
            // already resolved send 3 actions.
            currentState.events.forEach {
                if (!it.isResolved) {
                    resolveEvent(it)
                }
            }
            // No new request is sent here, so LoadingState remains until a later reply or refresh
            // changes it.
            state.value = LoadingState
        }
    }
}
