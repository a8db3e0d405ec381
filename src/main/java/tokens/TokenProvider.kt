package tokens

import android.content.Context
import app.util.ResultCallback

/**
 * Gives the ids the server needs to send pushes to this install: the messaging token and the
 * installation id. Results arrive through the callback, possibly later and on another thread.
 */
interface TokenProvider {

    fun fetchFcmToken(context: Context, result: ResultCallback)

    fun fetchInstallationId(context: Context, result: ResultCallback)
}
