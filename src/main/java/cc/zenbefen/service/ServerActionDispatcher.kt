/*
 * Routes outgoing server actions through an attachable ActionSender and passes incoming responses
 * to registered callbacks. Actions sent while no sender is attached are queued, then flushed in
 * order by attachSender. Each observer registers callbacks for a set of action codes. dispatch
 * invokes every callback, across all observers, whose code equals the response's actionId.
 * unregister removes all of an observer's callbacks at once.
 */
package cc.zenbefen.service

import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

class ServerActionDispatcher {

	/**
	 * Registering the same observer again appends to its existing queue rather than replacing it.
	 */
	private val observers: ConcurrentHashMap<Any, LinkedBlockingQueue<ServerResponseCodeListener>> =
		ConcurrentHashMap()

	private val pendingActions = LinkedList<ServerAction>()

	private var sender: ActionSender? = null

	fun attachSender(actionSender: ActionSender) {
		this.sender = actionSender
		// Queued actions go out in the order they were sent, then the queue is cleared so they are
		// not resent.
		for (action in pendingActions) {
			actionSender.send(action)
		}
		pendingActions.clear()
	}

	fun register(observer: Any, codes: ShortArray, onServerResponse: (ServerResponse) -> Unit) {
		var listeners: LinkedBlockingQueue<ServerResponseCodeListener>? = observers[observer]
		if (listeners == null) {
			listeners = LinkedBlockingQueue<ServerResponseCodeListener>()
			observers.put(observer, listeners)
		}
		for (actionId in codes) {
			// Each code gets its own listener sharing one callback, so repeating a code in the
			// array causes repeated invocations.
			listeners.add(ServerResponseCodeListener(actionId, onServerResponse))
		}
	}

	fun unregister(observer: Any) {
		observers.remove(observer)
	}

	fun dispatch(response: ServerResponse) {
		for (entry in observers) {
			val listeners = entry.value
			if (listeners != null) {
				for (listener in listeners) {
					if (listener.actionId == response.actionId) {
						listener.onServerResponse.invoke(response)
					}
				}
			}
		}
	}

	fun detachSender() {
		this.sender = null
	}

	fun send(action: ServerAction) {
		val sender = this.sender
		// Without a sender, the action is held until attachSender delivers it.
		if (sender == null) {
			pendingActions.add(action)
		} else {
			sender.send(action)
		}
	}

}
