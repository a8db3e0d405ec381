/*
 * Bundles a device's id, name and icon with an AutomationAction and the DataStreamIdValue it
 * applies. As a data class with no array properties, its generated equals and hashCode compare all
 * five values.
 */
package app.automation2

import android.os.Parcel
import android.os.Parcelable
import app.listitem.AutomationAction
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue

data class SuggestedAction(
    val deviceId: Int,
    val deviceName: String?,
    val deviceIcon: String?,
    val action: AutomationAction,
    val dataStreamIdValue: DataStreamIdValue<*>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedAction> = object : Parcelable.Creator<SuggestedAction> {

            // Fields are read in the order writeToParcel writes them; the two nested parcelables
            // load with this class's class loader, and !! throws if either came back null.
            override fun createFromParcel(parcel: Parcel): SuggestedAction {
                return SuggestedAction(
                    deviceId = parcel.readInt(),
                    deviceName = parcel.readString(),
                    deviceIcon = parcel.readString(),
                    action = parcel.readParcelable<AutomationAction>(SuggestedAction::class.java.classLoader)!!,
                    dataStreamIdValue = parcel.readParcelable<DataStreamIdValue<*>>(SuggestedAction::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SuggestedAction?> {
                return arrayOfNulls(size)
            }

        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deviceId)
        // writeString accepts null, so a missing name or icon round-trips as null.
        out.writeString(deviceName)
        out.writeString(deviceIcon)
        out.writeParcelable(action, flags)
        out.writeParcelable(dataStreamIdValue, flags)
    }

}
