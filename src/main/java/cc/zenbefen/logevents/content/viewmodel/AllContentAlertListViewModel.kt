/*
 * Keeps a paged, sorted list of notification content events across all devices from the last 30
 * days and exposes it as a ContentAlertState through getState. refresh requests the first page at
 * offset 0, and loadMore requests the next page of 100 starting at the current list size. The
 * replies reach the listener registered in init, which replaces or extends the list. A failed
 * reply with code 1 is retried a second later through the main-thread handler, and a successful
 * login starts a fresh load.
 */
package cc.zenbefen.logevents.content.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction
import com.zenbefen.android.model.protocol.response.device.AllDevicesTimelineResponse
import contentalert.ContentAlertState
import contentalert.ErrorState
import contentalert.LoadedState
import contentalert.LoadingState
import contentalert.NoContentState

class AllContentAlertListViewModel(
    savedStateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    companion object {
        /**
         * The handler claims only this message code and returns false for any other.
         */
        private const val MSG_REFRESH = 100

        /**
         * 2592000000 ms is 30 × 24 × 3600 × 1000, subtracted from the current time in
         * initTimestamps.
         */
        private const val START_TIME = 2592000000L // 30 days duration
    }

    /**
     * Set when loadMore sends a page request and cleared by the next handled timeline reply,
     * whether it succeeds or fails, so loadMore never sends a second page request while one is
     * pending.
     */
    private var loadInProgress: Boolean = false

    private val startTime: MutableLiveData<Long> = savedStateHandle.getLiveData("startTs")
    private val endTime: MutableLiveData<Long> = savedStateHandle.getLiveData("endTs")

    private val state: MutableLiveData<ContentAlertState> =
        savedStateHandle.getLiveData("state", NoContentState)

    /**
     * A retry continues paging if a list is already loaded, and otherwise restarts from offset 0.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            if (it.what == MSG_REFRESH) {
                if (state.value is LoadedState) loadMore() else refresh()
                return@Handler true
            }
            false
        }
    }

    init {
        // timeline responses
        service?.register(
            this,
            shortArrayOf(Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES)
        ) { response: ServerResponse ->

            if (response is AllDevicesTimelineResponse) {
                // Only notification replies that include resolved events are handled here; any
                // other timeline reply is ignored and leaves loadInProgress as it is.
                if (response.isForNotifications && !response.isNotResolvedOnly) {
                    loadInProgress = false
                    if (response.isSuccess) {
                        val received = response.objectBody
                        val currentState = state.value

                        if (currentState is LoadedState) {
                            // An empty page after a loaded list marks the end: the events stay as
                            // they are and isLastPage becomes true.
                            if (received.isNullOrEmpty()) {
                                state.value = LoadedState(currentState.events, true)
                            } else {
                                val events =
                                    received.map { it as ContentEvent }
                                        .toTypedArray()

                                // Offset 0 is a fresh first page and replaces the list; otherwise
                                // the page is appended. For example, 100 held events plus 40
                                // received gives 140, and because 40 < 100 this becomes the last
                                // page.
                                val newArray = if (response.offset == 0) {
                                    events
                                } else {
                                    currentState.events + events
                                }
                                // Sorting happens after the merge, so an appended page is ordered
                                // together with the earlier ones by ContentEvent's natural order.
                                newArray.sort()

                                state.value = LoadedState(newArray, received.size < 100)
                            }
                        } else {
                            // With no loaded list yet, an empty reply gives LoadingState rather
                            // than an empty LoadedState.
                            if (received.isNullOrEmpty()) {
                                state.value = LoadingState
                            } else {
                                val events =
                                    received.map { it as ContentEvent }
                                        .toTypedArray()
                                events.sort()
                                state.value = LoadedState(events, received.size < 100)
                            }
                        }
                    } else {
                        when (response.code.toInt()) {
                            // retry after a delay
                            1 -> {
                                // loadInProgress is already false here, so the loadMore run by the
                                // retry is able to send.
                                handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000)
                            }
                            else -> {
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
                refresh()
            }
        }
    }

    private fun initTimestamps() {
        startTime.value = System.currentTimeMillis()
        // startTime holds the current time and endTime the time 30 days earlier; requests reuse
        // both until the next refresh.
        endTime.value = System.currentTimeMillis() - START_TIME
    }

    override fun onCleared() {
        super.onCleared()
        // Drops any pending retry, stops replies from arriving and nulls the dispatcher, so later
        // send calls do nothing.
        handler.removeMessages(MSG_REFRESH)
        service?.unregister(this)
        service = null
    }

    fun getState(): LiveData<ContentAlertState> {
        return state
    }

    fun loadMore() {
        if (loadInProgress) return

        val currentState = state.value
        if (currentState is LoadedState) {
            // No request goes out without a loaded list or once the last page is reached; the next
            // offset is the number of events already held.
            if (currentState.isLastPage) return

            loadInProgress = true
            // The !! reads require that refresh has run or that the timestamps were restored from
            // saved state.
            service?.send(
                GetAllDevicesTimelineAction(
                    currentState.events.size,
                    100,
                    startTime.value!!,
                    endTime.value!!,
                    true,
                    false
                )
            )
        }
    }

    fun refresh() {
        initTimestamps()
        // Resets the state before sending; unlike loadMore, it neither checks nor sets
        // loadInProgress.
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
}
