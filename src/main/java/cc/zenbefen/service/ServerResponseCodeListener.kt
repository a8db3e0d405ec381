/*
 * Pairs one action code with the callback that dispatch invokes for it.
 */
package cc.zenbefen.service

import com.zenbefen.android.model.protocol.ServerResponse

data class ServerResponseCodeListener(
    val actionId: Short,
    val onServerResponse: (ServerResponse) -> Unit
)
