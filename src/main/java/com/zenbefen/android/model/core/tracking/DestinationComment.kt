/*
 * Holds one comment on a destination: its text, its image strings, who wrote it and when. The
 * class carries its own equals and hashCode because its image array would otherwise be compared by
 * reference. writeToParcel and Creator must handle the four fields in the same order: text,
 * images, commentator, time. The copy constructor builds a new instance that reuses the source's
 * field values.
 */
package com.zenbefen.android.model.core.tracking

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import java.util.Arrays

data class DestinationComment(

    val comment: String?,

    val commentImages: Array<String>?,

    val commentator: String?,

    val commentedAt: ZonedDateTime?

) : Parcelable {

    /**
     * The new object gets the same commentImages array instance, so changing an element through
     * one object also changes it in the other.
     */
    constructor(comment: DestinationComment) : this(
        comment.comment,
        comment.commentImages,
        comment.commentator,
        comment.commentedAt
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as DestinationComment
        if (comment != other.comment) {
            return false
        }
        // The image arrays are compared by content: two separate arrays holding the same strings
        // in the same order are equal.
        if (!Arrays.equals(commentImages, other.commentImages)) {
            return false
        }
        if (commentator != other.commentator) {
            return false
        }
        return commentedAt == other.commentedAt
    }

    override fun hashCode(): Int {
        var result = comment?.hashCode() ?: 0
        // Arrays.hashCode hashes the content, so objects that equals accepts also get the same
        // hash code.
        result = 31 * result + (if (commentImages != null) Arrays.hashCode(commentImages) else 0)
        result = 31 * result + (commentator?.hashCode() ?: 0)
        result = 31 * result + (commentedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DestinationComment(comment=$comment, commentImages=${Arrays.toString(commentImages)}" +
            ", commentator=$commentator, commentedAt=$commentedAt)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(comment)
        // The string array, which may be null, is read back with createStringArray in
        // createFromParcel.
        out.writeStringArray(commentImages)
        out.writeString(commentator)
        // ZonedDateTime is Serializable, so it is written in serialized form and cast back when it
        // is read.
        out.writeSerializable(commentedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationComment> = Creator()
    }

    class Creator : Parcelable.Creator<DestinationComment> {
        /**
         * Each read must match the type and position of the write in writeToParcel. Otherwise
         * later fields are read from the wrong offsets.
         */
        override fun createFromParcel(parcel: Parcel): DestinationComment {
            return DestinationComment(
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime?
            )
        }

        override fun newArray(size: Int): Array<DestinationComment?> {
            return arrayOfNulls(size)
        }
    }
}
