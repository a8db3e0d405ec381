/*
 * A single meta field holding a required flag, a mutable value and an optional array of option
 * strings, with null passed as the name to its parent. It parcels its constructor arguments in
 * order, and the creator rebuilds it by reading them back straight into the constructor.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class OptionsMetaField constructor(
    private val metaId: Int,
    private val order: Int,
    private val fieldRequired: Boolean,
    private var fieldValue: CharSequence?,
    val options: Array<String>?,
    private val hint: String?,
    private val length: Int
) : AppMetaField(metaId, null, order, fieldRequired, hint, length, fieldValue) {

    /**
     * Convenience form with hint fixed to null; value, options and length default to null, null
     * and -1.
     */
    constructor(metaId: Int, order: Int, required: Boolean,
    value: CharSequence? = null, options: Array<String>? = null, length: Int = -1)
            : this(metaId, order, required, value, options, null, length)

    override val key: String?
        get() = hint

    override val sortOrder: Int
        get() = length

    override val id: Int
        get() = metaId

    override val position: Int
        get() = order

    override var value: CharSequence?
        get() {
            return fieldValue
        }
        set(value) {
            this.fieldValue = value
        }

    override val isRequired: Boolean
        get() = fieldRequired

    /**
     * Order must match the creator; required is stored as 1 or 0, and the value goes through
     * TextUtils so a null or spanned CharSequence survives.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metaId)
        out.writeInt(order)
        out.writeInt(if (fieldRequired) 1 else 0)
        TextUtils.writeToParcel(fieldValue, out, flags)
        out.writeStringArray(options)
        out.writeString(hint)
        out.writeInt(length)
    }

    class ParcelCreator : Parcelable.Creator<OptionsMetaField> {
        override fun createFromParcel(`in`: Parcel): OptionsMetaField {
            // Kotlin evaluates arguments left to right, so each read lines up with its parameter
            // in the order written.
            return OptionsMetaField(
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`),
                `in`.createStringArray(),
                `in`.readString(),
                `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<OptionsMetaField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsMetaField> = ParcelCreator()
    }
}
