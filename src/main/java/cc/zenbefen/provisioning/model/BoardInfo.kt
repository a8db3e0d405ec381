/*
 * Models a board's self-description, parsed by Gson from JSON and passed between Android
 * components as a Parcelable. Connection data comes from the "ifs" list. When that list is missing
 * or holds only unsupported entries, getSupportedConnections instead folds the top-level Wi-Fi
 * fields into one WiFi entry. The Compat getters, except isCompatWiFi, read through that method.
 * writeToParcel and Creator.createFromParcel must keep the same field order, because a Parcel is
 * read back by position.
 */
package cc.zenbefen.provisioning.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BoardInfo(
    @SerializedName("vendor") val vendor: String?,
    @SerializedName("tmpl_id") val templateId: String,
    @SerializedName("fw_ver") val firmwareVersion: String,
    @SerializedName("fw_type") val firmwareType: String?,
    @SerializedName("last_error") val lastError: Int = 0,
    @SerializedName("ifs") var connections: ArrayList<BoardConnection>? = null,
    @SerializedName(alternate = ["name"], value = "ssid") private val ssid: String?,
    @SerializedName("bssid") private val bssid: String?,
    /** WiFi static IP support */
    @SerializedName("static_ip") private val isStaticIpSupported: Boolean = false,
    @SerializedName("wifi_scan") private val isWifiScanSupported: Boolean = false,
    @SerializedName("5ghz") private val isWifi5gSupported: Boolean = false,
    @SerializedName(value = "mac") private val macAddress: String?
) : Parcelable {

    fun getSSID() = ssid

    fun getName() = ssid

    fun getBSSID() = bssid

    /**
     * Takes the MAC of the first WiFi or Ethernet entry among the supported connections. With the
     * fallback entry, isWifi=true yields the top-level mac, while isWifi=false yields null because
     * the fallback has no Ethernet entry.
     */
    fun getCompatMacAddress(isWifi: Boolean): String? =
        if (isWifi) {
            getSupportedConnections()
                .filterIsInstance<BoardConnection.WiFi>()
                .firstOrNull()
                ?.macAddress
        } else {
            getSupportedConnections()
                .filterIsInstance<BoardConnection.Ethernet>()
                .firstOrNull()
                ?.macAddress
        }

    /**
     * Example: ifs = [Unsupported] filters to an empty list, so the result is a single WiFi entry
     * built from mac, wifi_scan, static_ip and 5ghz. A null ifs gives the same result, so the
     * returned list is never empty.
     */
    fun getSupportedConnections(): List<BoardConnection> = connections
        ?.filterNot { it is BoardConnection.Unsupported }
        .takeUnless { it.isNullOrEmpty() }
        ?: listOf(
            BoardConnection.WiFi(
                macAddress,
                isWifiScanSupported,
                isStaticIpSupported,
                isWifi5gSupported
            )
        )


    override fun describeContents() = 0

    /**
     * Check if board supports Wi-Fi:
     *   _true_ if [connections] is null or empty
     *   _false_ in other cases
     */
    fun isCompatWiFi() = connections.isNullOrEmpty()

    /**
     * Reads the flag of the first WiFi entry only, and returns false when the supported list has
     * no WiFi entry, as with an Ethernet-only board.
     */
    fun isCompatWiFi5GHzSupported(): Boolean =
        getSupportedConnections()
            .filterIsInstance<BoardConnection.WiFi>()
            .map { it.isWifi5gSupported }
            .firstOrNull()
            ?: false

    /**
     * Follows the same rule as the 5 GHz check, for scan support.
     */
    fun isCompatWiFiScanSupported(): Boolean =
        getSupportedConnections()
            .filterIsInstance<BoardConnection.WiFi>()
            .map { it.isScanningSupported }
            .firstOrNull()
            ?: false

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.vendor)
        out.writeString(this.templateId)
        out.writeString(this.firmwareVersion)
        out.writeString(this.firmwareType)
        out.writeInt(this.lastError)
        // The local copy lets the var be smart-cast after the null check.
        val connections = this.connections
        if (connections == null) {
            // A 0/1 marker comes before the list, so a null list and an empty list come back
            // distinct.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(connections.size)
            for (connection in connections) {
                out.writeParcelable(connection, flags)
            }
        }
        out.writeString(this.ssid)
        out.writeString(this.bssid)
        // Booleans are written as ints and read back as nonzero meaning true.
        out.writeInt(if (this.isStaticIpSupported) 1 else 0)
        out.writeInt(if (this.isWifiScanSupported) 1 else 0)
        out.writeInt(if (this.isWifi5gSupported) 1 else 0)
        out.writeString(this.macAddress)
    }

    class Creator : Parcelable.Creator<BoardInfo> {
        /**
         * Reads values in exactly the order writeToParcel wrote them. templateId and
         * firmwareVersion are asserted non-null, matching their non-null types.
         */
        override fun createFromParcel(parcel: Parcel): BoardInfo =
            BoardInfo(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        ArrayList<BoardConnection>(size).apply {
                            repeat(size) {
                                // Uses this class's loader to resolve the BoardConnection
                                // subclasses.
                                add(parcel.readParcelable<BoardConnection>(BoardInfo::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<BoardInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardInfo> = Creator()
    }

}
