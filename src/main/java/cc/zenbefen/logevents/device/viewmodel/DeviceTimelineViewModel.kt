/*
 * Loads a device's event timeline page by page through a server dispatcher and exposes it as UI
 * state. The init block registers listeners for timeline, new-event and resolve responses.
 * loadNextPage and reloadTimeline send requests, and the timeline listener merges each reply into
 * timelineState. A loadingFlag set before a page request and cleared after every timeline reply
 * keeps a page from being requested twice. Replies with code 1 schedule a retry on the main looper
 * one second later, and onCleared cancels that retry and unregisters.
 */
package cc.zenbefen.logevents.device.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.device.LogEvent
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetDeviceTimelineAction
import com.zenbefen.android.model.protocol.response.device.DeviceTimelineResponse
import com.zenbefen.android.model.protocol.response.device.LogEventResponse
import uistate.EmptyState
import uistate.ErrorState
import uistate.ItemsLoaded
import uistate.LoadingState
import uistate.UiEvent

class DeviceTimelineViewModel(state: SavedStateHandle, dispatcher: ServerActionDispatcher?) :
        ViewModel() {

    /**
     * Set to null in onCleared, so later send calls made through ?. do nothing.
     */
    private var connection: ServerActionDispatcher? = dispatcher
    /**
     * True from a page request in loadNextPage until the next timeline reply; reloadTimeline does
     * not set it.
     */
    private var loadingFlag = false

    /**
     * Both bounds live in the SavedStateHandle, so they survive recreation; the defaults give them
     * a value from the start, which the !! reads rely on.
     */
    private val startTime: MutableLiveData<Long> = state.getLiveData(
            "startTs", System.currentTimeMillis()
    )
    // 360 days back
    private val endTime: MutableLiveData<Long> = state.getLiveData(
            "endTs", System.currentTimeMillis() - 31104000000L
    )
    private val timelineState: MutableLiveData<UiEvent> = state.getLiveData(
        "state", EmptyState
    )

    /**
     * Carries errors that arrive while a list is on screen, so the list stays instead of turning
     * into ErrorState.
     */
    private val errorMessage = MutableLiveData<String>()

    val errorMessageLiveData: LiveData<String>
        get() = errorMessage
    val timelineStateLiveData: LiveData<UiEvent>
        get() = timelineState

    val deviceId: MutableLiveData<Int> = state.getLiveData("deviceId")
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val lastEvent: MutableLiveData<LogEvent> = MutableLiveData()
    val newLogEvent: MutableLiveData<LogEvent> = MutableLiveData()

    val resolveEvent: MutableLiveData<LogEvent?> = state.getLiveData("resolveEvent")
    val comment: MutableLiveData<String> = state.getLiveData("comment")

    private fun resetTimeRange() {
        startTime.value = System.currentTimeMillis()
        endTime.value = System.currentTimeMillis() - 31104000000L
    }

    /**
     * Created on first use; a poll fetches the next page when a list is loaded and reloads from
     * scratch otherwise.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            when (it.what) {
                POLLING_MESSAGE -> {
                    if (timelineState.value is ItemsLoaded) loadNextPage() else reloadTimeline()
                    true
                }
                else -> false
            }
        })
    }

    init {
        connection?.register(this, shortArrayOf(Action.GET_DEVICE_TIMELINE)) { it: ServerResponse ->
            val h = handler
            // Every reply cancels a pending poll, so at most one is queued.
            h.removeMessages(POLLING_MESSAGE)

            if (it is DeviceTimelineResponse) {
                if (it.isSuccess) {
                    val eventList = it.objectBody?.eventList
                    val oldState = timelineState.value
                    if (oldState is ItemsLoaded) {
                        val items = oldState.events
                        if (eventList == null || eventList.isEmpty()) {
                            timelineState.value = ItemsLoaded(items, true)
                        } else {
                            var adapterEvents: Array<LogEvent>
                            // With 40 events loaded, a reply at offset 40 holding 15 events gives
                            // 55 sorted events and isLastPage true, since 15 < 20; offset 0
                            // replaces the list instead.
                            if (it.offset > 0) {
                                adapterEvents = items + eventList
                            } else {
                                adapterEvents = eventList
                            }

                            adapterEvents.sort()
                            timelineState.value = ItemsLoaded(adapterEvents, eventList.size < 20)

                            val last = lastEvent.value
                            if (last != null) {
                                val index = eventList.indexOf(last)
                                // Only a full page that lacks the last known event triggers
                                // another fetch; e.g. 20 items without it request the next
                                // page.
                                if (index == -1 && eventList.size >= 20) {
                                    loadNextPage()
                                }
                            }
                        }
                    } else {
                        // An empty first page moves to LoadingState rather than an empty list.
                        if (eventList == null || eventList.isEmpty()) {
                            timelineState.value = LoadingState
                        } else {
                            eventList.sort()
                            timelineState.value =
                                ItemsLoaded(eventList, eventList.size < 20)

                            val last = lastEvent.value
                            if (last != null) {
                                val index = eventList.indexOf(last)
                                if (index == -1 && eventList.size >= 20) {
                                    loadNextPage()
                                }
                            }
                        }
                    }
                } else if (it.code.toInt() == 1) {
                    // Code 1 is retried after POLLING_PERIOD instead of being shown as an error.
                    h.sendEmptyMessageDelayed(POLLING_MESSAGE, POLLING_PERIOD)
                } else {
                    if (timelineState.value !is ItemsLoaded) {
                        timelineState.value = ErrorState(it.errorMessage)
                    } else {
                        errorMessage.value = it.errorMessage ?: ""
                    }
                }
            }
            // Cleared after every timeline reply, success or not, so the next loadNextPage can
            // send.
            loadingFlag = false
        }
        connection?.register(this, shortArrayOf(Action.LOG_EVENT)) { it: ServerResponse ->
            if (it is LogEventResponse) {
                val logEvent = it.logEvent
                if (logEvent != null) {
                    val deviceId = logEvent.deviceId
                    // Events for other devices are dropped.
                    if (deviceId == this.deviceId.value) {
                        newLogEvent.value = logEvent
                    }
                }
            }
        }
        connection?.register(this, shortArrayOf(Action.RESOLVE_LOG_EVENT)) { it: ServerResponse ->
            if (it.isSuccess) {
                // A successful resolve refetches the whole timeline from offset 0.
                reloadTimeline()
            } else if (it is AbstractErrorServerResponse) {
                errorMessage.value = it.errorMessage
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeMessages(POLLING_MESSAGE)
        connection?.unregister(this)
        connection = null
    }

    fun setDeviceIdAndLoading(id: Int, showLoading: Boolean) {
        deviceId.value = id
        loading.value = showLoading
    }

    fun loadNextPage() {
        // Skips while a page request is outstanding.
        if (loadingFlag) {
            return
        }
        val eventsState = timelineState.value
        if (eventsState is ItemsLoaded) {
            if (eventsState.isLastPage) {
                return
            }

            loadingFlag = true

            // The offset is the count already loaded: with 40 events, this asks for 20 starting at
            // 40. Nothing is sent unless the state is ItemsLoaded and not the last page.
            connection?.send(
                GetDeviceTimelineAction(
                    deviceId.value ?: 0,
                    eventsState.events.size,
                    20,
                    startTime.value!!,
                    endTime.value!!
                )
            )
        }
    }

    fun reloadTimeline() {
        // Sets startTime to now and endTime 360 days back. EmptyState makes the reply take the
        // first-page branch.
        resetTimeRange()
        timelineState.value = EmptyState

        connection?.send(
            GetDeviceTimelineAction(
                deviceId.value ?: 0,
                0,
                20,
                startTime.value!!,
                endTime.value!!
            )
        )
    }

    companion object {
        /**
         * What the handler callback matches on, and the retry delay in milliseconds.
         */
        private const val POLLING_MESSAGE = 100
        private const val POLLING_PERIOD = 1000L
    }
}
