/*
 * Holds the network settings for a connection, either DHCP or a static address, mask, gateway and
 * two DNS servers, plus an ssid. It is mutable and parcelable so it can be passed between Android
 * components. The copy constructor and set copy all seven fields. writeToParcel and CREATOR must
 * read and write them in the same order. Both checks look only at the static fields and return
 * early when dhcp is on.
 */
package cc.zenbefen.provisioning.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.PatternsCompat
import app.validation.PatternValidator

data class IPConfig(var dhcp: Boolean = true,
               var ipAddress: String? = null,
               var mask: String? = null,
               var gateway: String? = null,
               var dns: String? = null,
               var dns2: String? = null,
               var ssid: String? = null,
) : Parcelable {

    constructor(other: IPConfig) : this(
        other.dhcp,
        other.ipAddress,
        other.mask,
        other.gateway,
        other.dns,
        other.dns2,
        other.ssid
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The dhcp flag goes into the parcel as 1 or 0 and is read back as nonzero means true, so
        // a future field must be added at the same place in createFromParcel.
        dest.writeInt(if (dhcp) 1 else 0)
        dest.writeString(ipAddress)
        dest.writeString(mask)
        dest.writeString(gateway)
        dest.writeString(dns)
        dest.writeString(dns2)
        dest.writeString(ssid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With DHCP on, the static fields do not matter, so the setup never counts as empty. The ssid
     * is not part of this check.
     */
    fun isIpSetupEmpty(): Boolean {
        if (dhcp) {
            return false
        }

        return ipAddress.isNullOrEmpty()
                && mask.isNullOrEmpty()
                && gateway.isNullOrEmpty()
                && dns.isNullOrEmpty()
                && dns2.isNullOrEmpty()
    }

    fun isIpSetupValid(): Boolean {
        if (dhcp) return true
        // Every static field must be an IP address, so an empty dns2 fails too.
        val v = PatternValidator(PatternsCompat.IP_ADDRESS)
        return v.isValid(ipAddress) && v.isValid(mask) && v.isValid(gateway)
                && v.isValid(dns) && v.isValid(dns2)
    }

    /**
     * Overwrites this object in place, unlike the copy constructor, so every holder of this
     * reference sees the copied values.
     */
    fun set(other: IPConfig) {
        dhcp = other.dhcp
        ipAddress = other.ipAddress
        mask = other.mask
        gateway = other.gateway
        dns = other.dns
        dns2 = other.dns2
        ssid = other.ssid
    }

    companion object CREATOR : Parcelable.Creator<IPConfig> {
        override fun createFromParcel(parcel: Parcel): IPConfig {
            return IPConfig(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IPConfig?> {
            return arrayOfNulls(size)
        }
    }
}
