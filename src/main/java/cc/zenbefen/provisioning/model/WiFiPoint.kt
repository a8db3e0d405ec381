/*
 * Models a Wi-Fi access point as Gson reads it from the JSON keys ssid, bssid, rssi, sec, hidden,
 * and ch or channel.
 */
package cc.zenbefen.provisioning.model

import com.google.gson.annotations.SerializedName

data class WiFiPoint(
    @SerializedName("ssid")
    val ssid: String?,
    @SerializedName("bssid")
    val bssid: String?,
    @SerializedName("rssi")
    val rssi: Int,
    @SerializedName("sec")
    val security: String?,
    @SerializedName("hidden")
    private val hidden: Int,
    @SerializedName(value = "ch", alternate = ["channel"])
    val channel: Int = 0
) {
    fun isHidden(): Boolean {
        return hidden == 1
    }

    val isOpen: Boolean
        get() = "OPEN" == security

    /**
     * A channel above 32 counts as 5 GHz, so 36 gives true while 32 or 11 give false.
     */
    val isWiFi5G: Boolean
        get() = channel > CHANNEL_5G_MIN

    companion object {
        private const val CHANNEL_5G_MIN = 32
    }
}
