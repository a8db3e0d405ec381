/*
 * Fetches app settings over HTTP each time the screen resumes and passes the result to the host
 * activity if it implements SignUpActionListener. Resuming cancels any pending call before
 * starting a new one, and pausing cancels it, so settingsCall holds at most one live request. A
 * null body and a network failure both report the same connection-problem error. A failure caused
 * by the cancel itself is ignored.
 */
package signup

import app.network.ZenbefenHttpClient
import app.res.ids3.Strings
import com.zenbefen.android.model.core.AppSettings
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment that loads app settings.
 */
internal class AppSettingsFragment : HiltInjectableScreen() {
    @Inject
    internal lateinit var zenbefenHttpClient: ZenbefenHttpClient

    /**
     * Kept only so the pending request can be cancelled; null when nothing is in flight.
     */
    private var settingsCall: Call<AppSettings>? = null

    override fun onPause() {
        super.onPause()
        cancelRequest()
    }

    override fun onResume() {
        super.onResume()
        fetchAppSettings()
    }

    private fun cancelRequest() {
        settingsCall?.cancel()
        settingsCall = null
    }

    private fun fetchAppSettings() {
        cancelRequest()

        settingsCall = zenbefenHttpClient.getAppSettings().apply {
            enqueue(object : Callback<AppSettings> {
                override fun onResponse(
                    call: Call<AppSettings>,
                    response: Response<AppSettings>
                ) {
                    val appSettings: AppSettings? = response.body()
                    val activity = activity
                    if (activity is SignUpActionListener) {
                        // Retrofit also gives a null body for non-2xx responses, so server errors
                        // take this branch too.
                        if (appSettings == null) {
                            activity.onError(getString(Strings.error_connection_problem))
                        } else {
                            activity.onAppSettingsLoaded(appSettings)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<AppSettings>,
                    t: Throwable
                ) {
                    // Cancelling from onPause still delivers onFailure, and returning here keeps
                    // that from showing as an error.
                    if (call.isCanceled) return
                    val activity = activity
                    if (activity is SignUpActionListener) {
                        activity.onError(getString(Strings.error_connection_problem))
                    }
                }
            })
        }
    }
}
