/*
 * Delivers a single ServerAction; ServerActionDispatcher forwards outgoing actions to it.
 */
package cc.zenbefen.service

import com.zenbefen.android.model.protocol.ServerAction

fun interface ActionSender {

    fun send(action: ServerAction)

}
