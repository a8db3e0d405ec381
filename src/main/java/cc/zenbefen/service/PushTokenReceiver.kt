/*
 * Receives the local push-token refresh broadcast and passes its "token" extra to the owning
 * service; intents with another action or without a token are ignored.
 */
package cc.zenbefen.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class PushTokenReceiver(private val service: ZenbefenService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ZenbefenService.PUSH_TOKEN_REFRESH == intent.action) {
            val token = intent.getStringExtra("token") ?: return

            service.setPushToken(token)
        }
    }
}
