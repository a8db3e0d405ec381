package app.network

import android.os.Handler
import android.os.Looper
import app.gson.GsonFactory
import cc.zenbefen.client.http.ZenbefenHTTPService
import com.zenbefen.android.model.ThemeSettings
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.AppSettings
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * HTTPS side of the server (the host of ServerData): the static app settings and theme files.
 * Each call is a new Retrofit call; the caller enqueues and cancels it.
 */
class ZenbefenHttpClient(serverData: ServerData) {

    private val service: ZenbefenHTTPService = Retrofit.Builder()
        .baseUrl(serverData.serverImageBaseUrl + "/")
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        // Answers come back on the main thread, as Retrofit does on Android.
        .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
        .build()
        .create(ZenbefenHTTPService::class.java)

    fun getAppSettings(): Call<AppSettings> = service.getAppSettings()

    /** The theme file; its covers are what the service keeps. */
    fun requestCovers(): Call<ThemeSettings> = service.getThemeSettings()
}
