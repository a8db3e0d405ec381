/*
 * Holds a driver's state for one destination: a mark, a visited status, an overall status and an
 * optional comment. The three enums are parceled by constant name and restored with valueOf. The
 * comment is parceled only after a presence flag. The copy constructor makes a new
 * DestinationComment, so the copy does not share the comment object itself.
 */
package com.zenbefen.android.model.core.tracking

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.tracking.enums.DestinationStatus
import com.zenbefen.android.model.core.tracking.enums.DriverMark
import com.zenbefen.android.model.core.tracking.enums.VisitedStatus

data class DestinationDeviceData(

    val driverMark: DriverMark,

    val visitedStatus: VisitedStatus,

    val comment: DestinationComment?,

    val status: DestinationStatus

) : Parcelable {

    /**
     * Enum values are passed through directly. Only the comment is rebuilt through its own copy
     * constructor.
     */
    constructor(data: DestinationDeviceData) : this(
        data.driverMark,
        data.visitedStatus,
        if (data.comment != null) DestinationComment(data.comment) else null,
        data.status
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Storing the constant name means valueOf throws IllegalArgumentException on read if the
        // name no longer matches a constant.
        out.writeString(driverMark.name)
        out.writeString(visitedStatus.name)
        // A 0 flag means no comment follows. A 1 flag means the comment's own fields come next.
        if (comment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            comment.writeToParcel(out, flags)
        }
        out.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationDeviceData> = Creator()
    }

    class Creator : Parcelable.Creator<DestinationDeviceData> {
        override fun createFromParcel(parcel: Parcel): DestinationDeviceData {
            // The !! assertions hold when reads follow the write order, because the three enum
            // fields are non-null and always write a name.
            return DestinationDeviceData(
                DriverMark.valueOf(parcel.readString()!!),
                VisitedStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else DestinationComment.CREATOR.createFromParcel(parcel),
                DestinationStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DestinationDeviceData?> {
            return arrayOfNulls(size)
        }
    }
}
