/*
 * Fetches the Firebase Cloud Messaging token and the Firebase installation id, caching each in
 * memory after a successful lookup. Results reach the caller's ResultCallback from the task
 * completion listener, and a failed task passes its exception to onFailure.
 */
package cc.zenbefen.notifications.firebase

import android.content.Context
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import tokens.TokenProvider
import app.util.ResultCallback

/**
 * enabled defaults to true; false turns off token fetching but not installation id lookup.
 */
class PushTokenProvider(private val enabled: Boolean = true) : TokenProvider {

    private var fcmToken: String? = null
    private var installationId: String? = null

    override fun fetchFcmToken(context: Context, result: ResultCallback) {
        // When disabled, the callback is never invoked.
        if (!enabled) {
            return
        }

        // A cached token is returned at once without contacting Firebase.
        if (fcmToken != null) {
            result.onSuccess(fcmToken!!)
            return
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                if (token != null) {
                    fcmToken = token
                    result.onSuccess(token)
                }
            } else {
                result.onFailure(task.exception)
            }
        }
    }

    override fun fetchInstallationId(context: Context, result: ResultCallback) {
        installationId?.let {
            result.onSuccess(it)
        }

        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val id = task.result
                if (id != null) {
                    installationId = id
                    result.onSuccess(id)
                }
            } else {
                result.onFailure(task.exception)
            }
        }
    }
}
