/*
 * Each activity that extends this class talks to the bound service through one shared listener
 * object and three handler tables. Incoming responses pass through serviceCallback, which calls
 * global handlers first, then the persistent handlers for the response's actionId, then the
 * one-shot handlers for that id. Outgoing actions go straight to the binder when it is connected
 * and otherwise wait in a FIFO queue that onServiceConnected drains. The listener is attached
 * between onResume and onPause, or between onStart and onStop in multi-window mode, and is also
 * attached as soon as the binder arrives.
 */
package cc.zenbefen.core.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.util.ArrayMap
import cc.zenbefen.service.ZenbefenService
import cc.zenbefen.service.ZenbefenServiceBinder
import cc.zenbefen.service.ZenbefenServiceListener
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import app.di.ComponentManager
import java.util.LinkedList
import javax.inject.Inject

/**
 * Binds ZenbefenService while started, routes server responses and transport status codes to
 * registered handlers, and queues actions sent before the binder is available.
 */
open class ServiceActivity : UrlActionActivity() {

    interface ActivityListener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    /**
     * Used only by proceedToNextActivity to build the relaunch intent, so it must be injected
     * before the service reports a reset.
     */
    @Inject lateinit var intentProvider: ComponentManager

    protected var listener: ActivityListener? = null

    /**
     * Records whether bindService succeeded, so onStop only unbinds a connection that was actually
     * requested.
     */
    private var serviceBound: Boolean = false

    //region Response handlers
    private val onceResponseHandlers: MutableMap<Short, MutableList<(ServerResponse) -> Unit>> by lazy { ArrayMap<Short, MutableList<(ServerResponse) -> Unit>>() }
    /**
     * These handlers receive every response, whatever its actionId, and run before the
     * code-specific ones.
     */
    private val globalResponseHandlers: MutableList<(ServerResponse) -> Unit> by lazy { ArrayList<(ServerResponse) -> Unit>() }
    /**
     * Keyed by ServerResponse.actionId. Lists stay registered until they are removed or onDestroy
     * clears them.
     */
    private val responseHandlers: MutableMap<Short, MutableList<(ServerResponse) -> Unit>> by lazy { ArrayMap<Short, MutableList<(ServerResponse) -> Unit>>() }

    /**
     * The list is created on the first handler for a code. Adding the same function twice makes it
     * run twice per response.
     */
    fun addResponseListener(responseCode: Short, onServerResponse: (ServerResponse) -> Unit) {
        val handlers = responseHandlers[responseCode]
        if (handlers == null) {
            responseHandlers[responseCode] = mutableListOf(onServerResponse)
        } else {
            handlers.add(onServerResponse)
        }
    }

    /**
     * Registers one function under every code in the array. For example, shortArrayOf(3, 7) makes
     * it fire for both ids.
     */
    fun addResponseListeners(responseCodes: ShortArray, onServerResponse: (ServerResponse) -> Unit) {
        for (responseCode in responseCodes) {
            addResponseListener(responseCode, onServerResponse)
        }
    }

    /**
     * These handlers run only on the next response with that actionId. After that, the whole list
     * for the code is dropped.
     */
    fun addOnceResponseListener(responseCode: Short, onServerResponse: (ServerResponse) -> Unit) {
        val handlers = onceResponseHandlers[responseCode]
        if (handlers == null) {
            onceResponseHandlers[responseCode] = mutableListOf(onServerResponse)
        } else {
            handlers.add(onServerResponse)
        }
    }

    /**
     * Removal matches by equality, so pass the same function instance that was added. The emptied
     * list stays in the map.
     */
    fun removeResponseListener(responseCode: Short, onServerResponse: (ServerResponse) -> Unit) {
        responseHandlers[responseCode]?.remove(onServerResponse)
    }

    fun addGlobalResponseListener(onServerResponse: (ServerResponse) -> Unit) {
        globalResponseHandlers.add(onServerResponse)
    }

    fun addTransportCodeListener(onTransportCode: (Int) -> Unit) {
        transportCodeHandlers.add(onTransportCode)
    }

    fun removeTransportCodeListener(onTransportCode: (Int) -> Unit) {
        transportCodeHandlers.remove(onTransportCode)
    }
    //endregion

    //region Action sending
    private val pendingActions: LinkedList<ServerAction> by lazy { LinkedList<ServerAction>() }

    /**
     * The local copy of the mutable property lets the null check smart-cast. While unbound, for
     * example before the first connection or after onStop, the action is queued and sent later in
     * insertion order.
     */
    fun sendAction(action: ServerAction) {
        val service = this.service
        if (service != null) {
            service.sendServerAction(action)
        } else {
            pendingActions.add(action)
        }
    }
    //endregion

    //region Activity logic
    open fun finishActivity() {
        finish()
    }

    /**
     * Called after the binder is stored and the queued actions are flushed, so subclasses can send
     * actions directly from here.
     */
    protected open fun onServiceReady() {
        //do nothing
    }
    //endregion

    //region Service callback
    private val transportCodeHandlers: MutableList<(Int) -> Unit> by lazy { ArrayList<(Int) -> Unit>() }

    /**
     * The property is lazy so that the same listener instance is passed to both addListener and
     * removeListener.
     */
    private val serviceCallback: ZenbefenServiceListener by lazy {
        object : ZenbefenServiceListener {

            override fun onConnectionChanged(isConnected: Boolean) {
                listener?.onConnectionChanged(isConnected)
            }

            override fun onServerResponse(response: ServerResponse) {
                val responseCode = response.actionId

                for (handler in globalResponseHandlers) {
                    handler(response)
                }

                // The loop iterates over a copy, so a handler may remove itself or add others
                // without disturbing it.
                responseHandlers[responseCode]?.let { handlers ->
                    for (handler in handlers.toList()) {
                        handler(response)
                    }
                }

                if (!onceResponseHandlers.isEmpty()) {
                    onceResponseHandlers[responseCode]?.let { handlers ->
                        for (handler in handlers.toList()) {
                            handler(response)
                        }
                        onceResponseHandlers.remove(responseCode)
                    }
                }
            }

            override fun onReset() {
                // A service reset leaves the task: a relaunch intent may be started, and the
                // affinity is finished either way.
                proceedToNextActivity()
            }

            override fun onReady() {
                // Routed through the overridable finishActivity, so subclasses can change what
                // happens when the service is ready.
                finishActivity()
            }

            override fun onStatusChanged(status: Int) {
                for (handler in transportCodeHandlers) {
                    handler(status)
                }
            }
        }
    }

    /**
     * This is a no-op while the binder is null. In that case, onServiceConnected attaches the
     * listener itself.
     */
    protected open fun registerServiceCallback() {
        service?.addListener(serviceCallback)
    }

    protected open fun unregisterServiceCallback() {
        service?.removeListener(serviceCallback)
    }
    //endregion

    //region Service connection
    private  var service: ZenbefenServiceBinder? = null

    private val serviceConnection: ServiceConnection by lazy {
        object : ServiceConnection {

            override fun onServiceConnected(className: ComponentName, binder: IBinder) {
                // The binder is assumed to be the in-process ZenbefenServiceBinder; binding to a
                // remote service would make this cast throw.
                service = binder as ZenbefenServiceBinder
                // The listener is attached here because any registerServiceCallback call made
                // before the binder arrived did nothing.
                service!!.addListener(serviceCallback)

                // Queued actions are sent in the order sendAction received them. The queue is then
                // emptied so they are not resent on a later connection.
                for (action in pendingActions) {
                    service!!.sendServerAction(action)
                }
                pendingActions.clear()

                onServiceReady()
            }

            override fun onServiceDisconnected(className: ComponentName) {
                // With service cleared, sendAction queues actions again until the next
                // onServiceConnected.
                service = null
            }
        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the handler lists releases lambdas that capture this activity.
        onceResponseHandlers.clear()
        globalResponseHandlers.clear()
        responseHandlers.clear()

        transportCodeHandlers.clear()
    }

    override fun onPause() {
        super.onPause()
        // isInMultiWindowMode exists only from API 24 (N). Earlier versions always follow the
        // resume/pause pairing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInMultiWindowMode) {
                unregisterServiceCallback()
            }
        } else {
            unregisterServiceCallback()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //in multi-window mode the callback is registered in onStart instead
            if (!isInMultiWindowMode) {
                registerServiceCallback()
            }
        } else {
            registerServiceCallback()
        }
    }

    override fun onStart() {
        super.onStart()
        //bind service
        serviceBound = bindService(Intent(this@ServiceActivity, ZenbefenService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //in multi-window mode the callback stays registered from onStart to onStop
            if (isInMultiWindowMode) {
                registerServiceCallback()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                unregisterServiceCallback()
            }
        }

        // The listener is removed before unbinding. Service is cleared here because unbindService
        // does not trigger onServiceDisconnected.
        if (serviceBound) {
            service?.removeListener(serviceCallback)
            unbindService(serviceConnection)
            service = null
        }
    }

    open fun proceedToNextActivity() {
        // When the intent is null, nothing is started, but finishAffinity still closes the task's
        // activities.
        val nextIntent = intentProvider.createRelaunchIntent(baseContext)
        if (nextIntent != null) {
            startActivity(nextIntent)
        }
        finishAffinity()
    }
}
