/*
 * Pairs a MetaFieldList with a timestamp and makes the pair parcelable. The defaults are the
 * moment of construction and an empty list. The timestamp is written with Java serialization and
 * the list through its own Parcelable form. createFromParcel reads them back in that same order.
 * It throws a NullPointerException if the list comes back null.
 */
package cc.zenbefen.provisioning.model

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.device.MetaFieldList
import java.time.LocalDateTime

data class MetaFieldListTemplate(
    val dateTime: LocalDateTime = LocalDateTime.now(),
    val metaFields: MetaFieldList = MetaFieldList(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(dateTime)
        dest.writeParcelable(metaFields, flags)
    }

    companion object CREATOR : Parcelable.Creator<MetaFieldListTemplate> {
        override fun createFromParcel(parcel: Parcel): MetaFieldListTemplate {
            return MetaFieldListTemplate(
                parcel.readSerializable() as LocalDateTime,
                parcel.readParcelable<MetaFieldList>(MetaFieldListTemplate::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<MetaFieldListTemplate?> {
            return arrayOfNulls(size)
        }
    }



}
