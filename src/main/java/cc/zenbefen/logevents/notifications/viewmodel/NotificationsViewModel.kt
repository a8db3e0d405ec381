/*
 * Keeps a paged, time-bounded timeline of log events from all devices as saved-state LiveData for
 * a notifications screen. loadEvents resets the state and requests the first page, and
 * loadMoreEvents requests the next page at an offset equal to the number of events already held.
 * The timeline listener registered in init merges each page, labels events with device names and
 * icons, sorts them descending and sets the last-page flag. Tile and login responses relabel
 * loaded events, and login also reloads. A main-looper handler retries loading after a delay when
 * the server answers with code 1.
 */
package cc.zenbefen.logevents.notifications.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher
import app.repository.DeviceStateCache

import com.zenbefen.android.model.core.device.LogEvent
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse

import uistate.EmptyState
import uistate.ErrorState
import uistate.ItemsLoaded
import uistate.LoadingState
import uistate.UiEvent

class NotificationsViewModel(
    state: SavedStateHandle,
    private var tileRepository: DeviceStateCache?,
    private var service: ServerActionDispatcher?,
) : ViewModel() {
    private val startTime = state.getLiveData<Long>(KEY_STATE_START_TS)
    private val endTime = state.getLiveData<Long>(KEY_STATE_END_TS)

    /**
     * Kept in SavedStateHandle so the list survives process recreation; starts as EmptyState.
     */
    private val eventsState = state.getLiveData<UiEvent>(KEY_STATE_EVENTS, EmptyState)

    /**
     * Used for failures that happen once items are already shown, so the list stays on screen
     * instead of being replaced by an error state.
     */
    private val errorMessages = MutableLiveData<String>()

    private val mainHandler by lazy {
        // Only the retry message is handled, and it restarts loading from offset zero with a fresh
        // time range.
        Handler(Looper.getMainLooper()) { m: Message ->
            when (m.what) {
                MSG_RETRY_AVAILABLE -> {
                    loadEvents()
                    true
                }
                else -> false
            }
        }
    }

    init {
        // device tiles updates
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response ->
            if (response.isSuccess && response is WelteRaResponse) {
                val tiles: WelteRa? = response.objectBody
                if (tiles != null) {
                    applyTilesToEvents(tiles)
                }
            }
        }
        // timeline of all devices
        service?.register(this, shortArrayOf(Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES)) { response ->
            if (response is AllDevicesTimelineResponse && !response.isForNotifications) {
                // Cleared for every timeline response not flagged for notifications, on success or
                // failure, so loadMoreEvents can ask for another page; notification-flagged
                // responses are ignored entirely.
                requestInFlight = false
                if (response.isSuccess) {
                    // A successful answer cancels any retry that is still pending.
                    mainHandler.removeMessages(MSG_RETRY_AVAILABLE)

                    val arr: Array<LogEvent>? = response.objectBody
                    val state = eventsState.value

                    if (state is ItemsLoaded) {
                        val events = state.events
                        if (arr.isNullOrEmpty()) {
                            // no more events
                            events.sortDescending()

                            // An empty page after data has loaded means the end was reached, so
                            // the held list is kept and marked as the last page.
                            eventsState.value = ItemsLoaded(events, true)
                        } else {
                            for (logEvent in arr) {
                                // Events whose device has no cached tile keep their existing name
                                // and icon.
                                val tile = tileRepository?.getTile(logEvent.deviceId)
                                if (tile != null) {
                                    logEvent.deviceName = tile.deviceName
                                    logEvent.deviceIcon = tile.iconName
                                }
                            }

                            // A positive offset appends the page and offset zero replaces the
                            // list; for example, 100 held plus a 40-event page at offset 100 gives
                            // 140 events, and 40 < 100 marks the last page.
                            val merged = if (response.offset > 0)
                                events + arr
                            else arr

                            merged.sortDescending()

                            eventsState.value = ItemsLoaded(merged, arr.size < LIMIT)
                        }
                    } else {
                        if (arr.isNullOrEmpty()) {
                            // Reached after loadEvents set EmptyState, when the first page comes
                            // back empty.
                            eventsState.value = LoadingState
                        } else {
                            for (logEvent in arr) {
                                val tile = tileRepository?.getTile(logEvent.deviceId)
                                if (tile != null) {
                                    logEvent.deviceName = tile.deviceName
                                    logEvent.deviceIcon = tile.iconName
                                }
                            }

                            arr.sortDescending()

                            // A full page of 100 leaves isLastPage false so another page can be
                            // requested.
                            eventsState.value = ItemsLoaded(arr, arr.size < LIMIT)
                        }
                    }
                } else if (response.code.toInt() == 1) {
                    // retry the request after a delay
                    mainHandler.removeMessages(MSG_RETRY_AVAILABLE)
                    // Removing first keeps at most one pending retry, which calls loadEvents after
                    // 1100 ms.
                    mainHandler.sendEmptyMessageDelayed(MSG_RETRY_AVAILABLE, RETRY_DELAY.toLong())
                } else {
                    mainHandler.removeMessages(MSG_RETRY_AVAILABLE)
                    val value = eventsState.value
                    // The error replaces the state only when nothing has loaded; otherwise it goes
                    // to errorMessages, with null becoming an empty string.
                    if (value !is ItemsLoaded) {
                        eventsState.value = ErrorState(response.errorMessage)
                    } else {
                        errorMessages.value = response.errorMessage ?: ""
                    }
                }
            }
        }
        // login
        service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO
                if (loginDTO != null) {
                    val tiles = loginDTO.getWelteRa()
                    if (tiles != null) {
                        applyTilesToEvents(tiles)
                    }
                }
                loadEvents()
            }
        }
    }

    /**
     * Changes the event objects in place, then assigns the same state again so observers are
     * notified.
     */
    private fun applyTilesToEvents(tiles: WelteRa) {
        val state = eventsState.value
        if (state is ItemsLoaded) {
            val events = state.events
            for (event in events) {
                val tile = tiles.getTileByDeviceId(event.deviceId)
                if (tile != null) {
                    event.deviceName = tile.deviceName
                    event.deviceIcon = tile.iconName
                }
            }

            eventsState.value = state
        }
    }

    private fun updateTimeRange() {
        startTime.value = System.currentTimeMillis()
        // Both bounds are recomputed on every full load: the start is now and the end is 30 days
        // earlier.
        endTime.value = System.currentTimeMillis() - EXPORT_MAX_DURATION
    }

    override fun onCleared() {
        super.onCleared()

        // Dropping the pending retry keeps the handler from calling loadEvents after the model is
        // cleared.
        mainHandler.removeMessages(MSG_RETRY_AVAILABLE)

        service?.unregister(this)
        service = null
        tileRepository = null
    }

    fun getErrorMessages(): LiveData<String> {
        return errorMessages
    }

    fun getEvents(): LiveData<UiEvent> {
        return eventsState
    }

    private var requestInFlight = false

    /**
     * Only pages once items are loaded and the last page has not been reached; the flag blocks
     * duplicate requests for the same offset.
     */
    fun loadMoreEvents() {
        if (requestInFlight) return
        val state = eventsState.value

        if (state is ItemsLoaded) {
            if (state.isLastPage) return

            requestInFlight = true

            service?.let {
                it.send(
                    GetAllDevicesTimelineAction(
                        state.events.size,
                        LIMIT,
                        startTime.value!!,
                        endTime.value!!,
                        false,
                        false
                    )
                )
            }
        }
    }

    fun loadEvents() {
        updateTimeRange()

        // Setting EmptyState sends the first response through the branch that replaces the list
        // instead of appending to it.
        eventsState.value = EmptyState

        service?.send(
            GetAllDevicesTimelineAction(
                0,
                LIMIT,
                startTime.value!!,
                endTime.value!!,
                false,
                false
            )
        )
    }

    companion object {
        // 30 days
        private const val EXPORT_MAX_DURATION = 30L * 24 * 60 * 60 * 1000

        private const val MSG_RETRY_AVAILABLE = 100
        private const val RETRY_DELAY = 1100L

        /**
         * Page size; a page shorter than this marks the last page.
         */
        private const val LIMIT = 100

        private const val KEY_STATE_START_TS = "startTs"
        private const val KEY_STATE_END_TS = "endTs"
        private const val KEY_STATE_EVENTS = "state"
    }
}
