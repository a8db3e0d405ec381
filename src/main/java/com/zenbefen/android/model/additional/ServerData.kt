package com.zenbefen.android.model.additional

/**
 * mainHost falls back to host when not given; port defaults to 443, matching the https URLs built
 * below.
 */
data class ServerData(
    val host: String,
    val mainHost: String = host,
    val port: Int = 443,
    val appId: String,
    val dispatcherMail: String?,
    val oldLoginApi: Boolean = false
) {

    /**
     * Always https on the default port, so port is not part of this URL.
     */
    val serverImageBaseUrl: String
        get() = "https://$host"

    // Absolute, file and asset paths are returned as they are; other paths are resolved against the host
    fun getServerImageUrl(path: String?): String? {
        // A null path gives null; relative paths are joined with no separator, so they must start
        // with a slash.
        return when {
            path?.startsWith("http") == true || path?.startsWith("file") == true || path?.startsWith("assets") == true -> path
            path != null -> "https://$host$path"
            else -> null
        }
    }
}
