/*
 * Declares the app's Retrofit HTTP calls: static JSON settings, a three-part multipart upload, and
 * token-based reading and writing of a single data stream value. Each method returns a Call that
 * the caller must execute or enqueue.
 */
package cc.zenbefen.client.http

import com.zenbefen.android.model.ThemeSettings
import com.zenbefen.android.model.core.AppSettings
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ZenbefenHTTPService {

    /**
     * Without a leading slash this path resolves against the base URL's path, while the
     * slash-prefixed paths below resolve from the host root.
     */
    @GET("static/app_settings.json")
    fun getAppSettings(): Call<AppSettings>

    @GET("static/theme.json")
    fun getThemeSettings(): Call<ThemeSettings>

    @POST("/api/upload")
    @Multipart
    fun uploadFile(@Part image: MultipartBody.Part,
                   @Part smallImage: MultipartBody.Part,
                   @Part avatar: MultipartBody.Part): Call<String>

    /**
     * The `pin` argument goes out as the `dataStreamId` query parameter; Void means the response
     * body is ignored.
     */
    @GET("/external/api/update")
    fun updateValue(@Query("token") token: String,
                    @Query("dataStreamId") pin: Int,
                    @Query("value") value: String): Call<Void>

    @GET
    fun updateLocation(@Url  url: String): Call<Void>

    @GET("/external/api/get")
    fun getValue(@Query("token") token: String,
                 @Query("dataStreamId") pin: Int): Call<String>

}
