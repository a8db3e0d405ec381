/*
 * Polls the server for devices' last-seen data and publishes whether there are new events. A
 * main-looper Handler posts CODE_TIMEOUT one minute after each request, and handling it calls
 * requestLastSeen again, which keeps a periodic loop running. A successful login starts the loop,
 * and each successful last-seen reply updates hasNewEvents. onCleared removes the pending message
 * and unregisters from the server.
 */
package cc.zenbefen.shell.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesLastSeenAction
import com.zenbefen.android.model.protocol.action.device.LastSeenDTOResponse

/**
 * View model that requests the devices' last seen info every minute to find out about new events.
 */
class LastSeenViewModel(private var server: ServerActionDispatcher?) : ViewModel() {

    companion object {
        /**
         * Delay in milliseconds, 60000.
         */
        private const val TIMEOUT = 60 * 1000 // 1 minute

        private const val CODE_TIMEOUT = 100
    }

    private val hasNewEventsData = MutableLiveData(false)
    /**
     * The Handler is built on first use, on the main looper, so its messages run on the main
     * thread.
     */
    private val handlerLazy = lazy(TimeoutHandlerProvider(this))

    //--- Inner
    private class TimeoutHandlerProvider(private val model: LastSeenViewModel) : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper(), { msg -> handleMessage(model, msg) })
        }

        // Returns false for any other code, so the Handler goes on to its own handleMessage.
        private fun handleMessage(viewModel: LastSeenViewModel, msg: Message): Boolean {
            if (msg.what == CODE_TIMEOUT) {
                viewModel.requestLastSeen()
                return true
            }
            return false
        }
    }

    //------------------
    // Response handlers
    //------------------
    private inner class ConnectionHandler : (ServerResponse) -> Unit {
        /**
         * A successful login starts polling at once.
         */
        override fun invoke(response: ServerResponse) {
            if (response.isSuccess) {
                requestLastSeen()
            }
        }
    }

    private inner class LastSeenResponseHandler : (ServerResponse) -> Unit {
        override fun invoke(response: ServerResponse) {
            if (response.isSuccess) {
                if (response is LastSeenDTOResponse) {
                    // Only successful replies of the last-seen type change the flag.
                    hasNewEventsData.value = response.isHasNewEvents
                }
            }
        }
    }

    private fun getHandler(): Handler {
        return handlerLazy.value
    }

    //---------------
    // Lifecycle
    //---------------
    init {
        // response codes: 2 - login, 195 - all devices last seen
        server?.register(this, shortArrayOf(Action.LOGIN), ConnectionHandler())
        server?.register(this, shortArrayOf(Action.GET_LAST_SEEN_FOR_EVENTS), LastSeenResponseHandler())
    }

    fun clearNewEvents() {
        hasNewEventsData!!.value = false
    }

    override fun onCleared() {
        super.onCleared()
        getHandler().removeMessages(CODE_TIMEOUT)
        server?.unregister(this)
    }

    //---------------
    // Data
    //---------------
    val hasNewEvents: LiveData<Boolean>
        get() = hasNewEventsData

    fun requestLastSeen() {
        // Removing before sending keeps at most one pending timeout, so repeated calls don't start
        // parallel loops.
        getHandler().removeMessages(CODE_TIMEOUT)
        getHandler().sendEmptyMessageDelayed(CODE_TIMEOUT, TIMEOUT.toLong())
        server?.send(GetAllDevicesLastSeenAction())
    }

    /**
     * Restarts the one-minute wait without sending a request now.
     */
    fun scheduleLastSeenTimeout() {
        getHandler().removeMessages(CODE_TIMEOUT)
        getHandler().sendEmptyMessageDelayed(CODE_TIMEOUT, TIMEOUT.toLong())
    }

    fun cancelTimeout() {
        getHandler().removeMessages(CODE_TIMEOUT)
    }
}
