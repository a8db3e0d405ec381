/*
 * Holds the Wi-Fi credentials, token, host, plain and SSL ports and network choice used for
 * provisioning, as a mutable data class that Android can pass between components as a Parcelable.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, so any field added or moved must change on both sides together.
 */
package cc.zenbefen.provisioning.model

import android.os.Parcel
import android.os.Parcelable

data class ServerConfig(
    @JvmField
    var SSID: String? = null,
    @JvmField
    var password: String? = null,
    @JvmField
    var token: String? = null,
    @JvmField
    var host: String? = null,
    @JvmField
    var port: Int = 80,
    @JvmField
    var portSSL: Int = 443,
    @JvmField
    var openNetwork: Boolean = false,
    @JvmField
    var selectedNetwork: String = "wifi",
    @JvmField
    var wifiCompat: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(SSID)
        out.writeString(password)
        out.writeString(token)
        out.writeString(host)
        out.writeInt(port)
        out.writeInt(portSSL)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        out.writeInt(if (openNetwork) 1 else 0)
        out.writeString(selectedNetwork)
        out.writeInt(if (wifiCompat) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerConfig> = object : Parcelable.Creator<ServerConfig> {
            override fun createFromParcel(parcel: Parcel): ServerConfig {
                // Reading a null selectedNetwork throws here because of the non-null assertion.
                return ServerConfig(
                    SSID = parcel.readString(),
                    password = parcel.readString(),
                    token = parcel.readString(),
                    host = parcel.readString(),
                    port = parcel.readInt(),
                    portSSL = parcel.readInt(),
                    openNetwork = parcel.readInt() != 0,
                    selectedNetwork = parcel.readString()!!,
                    wifiCompat = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ServerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
