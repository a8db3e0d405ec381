/*
 * Models the kinds of connection a board reports as a sealed hierarchy. Each variant carries Gson
 * field names for JSON mapping and hand-written Parcelable code for passing it between Android
 * components. In every variant, writeToParcel and its CREATOR's createFromParcel must handle the
 * same fields in the same order, with booleans stored as 1 or 0 ints. getConnectionType maps a
 * variant back to its short type string.
 */
package cc.zenbefen.provisioning.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class BoardConnection : Parcelable {

    companion object {
        const val TYPE_WIFI = "wifi"
        const val TYPE_ETHERNET = "eth"
        const val TYPE_BLE = "ble"
        const val TYPE_CELLULAR = "cell"

        /**
         * WiFi and Unsupported both fall to the else branch, so getConnectionType(Unsupported)
         * returns "wifi", the same as a WiFi connection.
         */
        fun getConnectionType(conn: BoardConnection) = when (conn) {
            is Ethernet -> TYPE_ETHERNET
            is BLE -> TYPE_BLE
            is Cellular -> TYPE_CELLULAR
            else -> TYPE_WIFI
        }
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON
     * fields that are absent keep these defaults.
     */
    data class WiFi(
        @SerializedName("mac")
        val macAddress: String? = null,
        @SerializedName("scan")
        val isScanningSupported: Boolean = false,
        @SerializedName("static_ip")
        val isStaticIpSupported: Boolean = false,
        @SerializedName("5ghz")
        val isWifi5gSupported: Boolean = false,
    ) : BoardConnection() {

        override fun describeContents() = 0

        /**
         * Writes a string, then three ints. createFromParcel reads them back in exactly this
         * order, so reordering either side corrupts the values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(macAddress)
            out.writeInt(if (isScanningSupported) 1 else 0)
            out.writeInt(if (isStaticIpSupported) 1 else 0)
            out.writeInt(if (isWifi5gSupported) 1 else 0)
        }

        /**
         * Naming the companion CREATOR gives Java a static CREATOR field, which is what Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<WiFi> {
            /**
             * Any nonzero int becomes true, matching the 1 or 0 that writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel) =
                WiFi(
                    macAddress = parcel.readString(),
                    isScanningSupported = parcel.readInt() != 0,
                    isStaticIpSupported = parcel.readInt() != 0,
                    isWifi5gSupported = parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<WiFi>(size)
        }
    }

    data class Ethernet(
        @SerializedName("mac")
        val macAddress: String? = null,
        @SerializedName("static_ip")
        val isStaticIpSupported: Boolean = false,
        @SerializedName("ip")
        val ipAddress: String? = null,
        @SerializedName("status")
        val status: String? = null,
    ) : BoardConnection() {

        /**
         * The status property is a free string, and nothing here checks it against these
         * constants.
         */
        companion object {
            const val STATUS_DOWN = "down"
            const val STATUS_READY = "ready"
            const val STATUS_UP = "up"
            const val STATUS_ERROR = "error"

            @JvmField
            val CREATOR: Parcelable.Creator<Ethernet> = object : Parcelable.Creator<Ethernet> {
                override fun createFromParcel(parcel: Parcel) =
                    Ethernet(
                        macAddress = parcel.readString(),
                        isStaticIpSupported = parcel.readInt() != 0,
                        ipAddress = parcel.readString(),
                        status = parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<Ethernet>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * Field order is string, int, string, string, mirroring the reads in createFromParcel
         * above.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(macAddress)
            out.writeInt(if (isStaticIpSupported) 1 else 0)
            out.writeString(ipAddress)
            out.writeString(status)
        }
    }

    data class BLE(
        @SerializedName("addr")
        val address: String? = null,
    ) : BoardConnection() {

        override fun describeContents() = 0

        /**
         * Only the address is written; a null address round-trips as null through readString.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(address)
        }

        companion object CREATOR : Parcelable.Creator<BLE> {
            override fun createFromParcel(parcel: Parcel) =
                BLE(
                    address = parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<BLE>(size)
        }
    }

    data class Cellular(
        @SerializedName("apn")
        val apn: Boolean = false,
        @SerializedName("scan")
        val isScanningSupported: Boolean = false,
    ) : BoardConnection() {

        override fun describeContents() = 0

        /**
         * Here apn is a flag, not a name, so it is written as 1 or 0 like the scanning flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (apn) 1 else 0)
            out.writeInt(if (isScanningSupported) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Cellular> {
            override fun createFromParcel(parcel: Parcel) =
                Cellular(
                    apn = parcel.readInt() != 0,
                    isScanningSupported = parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Cellular>(size)
        }
    }

    object Unsupported : BoardConnection() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The object has no state, so a placeholder int is written to keep the parcel's
            // contents non-empty.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unsupported> = object : Parcelable.Creator<Unsupported> {
            override fun createFromParcel(parcel: Parcel): Unsupported {
                // Consumes the placeholder int so the parcel position stays aligned for whatever
                // is read next. The singleton is returned, so identity is preserved.
                parcel.readInt()
                return Unsupported
            }

            override fun newArray(size: Int) = arrayOfNulls<Unsupported>(size)
        }
    }
}
