/*
 * A named single meta field that keeps its own copy of every constructor argument and serves id,
 * name, position, required flag, key, sort order and value from those copies. It can be built
 * directly or from a SignUpMetaField, and it parcels all seven values so the nested creator can
 * rebuild it.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.zenbefen.android.model.core.SignUpMetaField

class SignUpField : AppMetaField {

    private val metaId: Int
    private val fieldName: String?
    private val order: Int
    private val fieldRequired: Boolean
    private val hint: String?
    private val length: Int
    private var fieldValue: CharSequence?

    constructor(metaId: Int, name: String?, order: Int, required: Boolean,
                hint: String?, sortOrder: Int, value: CharSequence?) : super(metaId, name, order, required, hint, sortOrder, value) {
        this.metaId = metaId
        this.fieldName = name
        this.order = order
        this.fieldRequired = required
        this.hint = hint
        this.length = sortOrder
        this.fieldValue = value
    }

    /**
     * Takes id, name and required flag from the SignUpMetaField; position is -1 and hint is null,
     * while value and sortOrder default to null and -1.
     */
    constructor(signUpMetaField: SignUpMetaField,
                value: CharSequence? = null, sortOrder: Int = -1):
            this(signUpMetaField.id, signUpMetaField.name, -1, signUpMetaField.isRequired, null, sortOrder, value)

    override val key: String?
        get() = hint

    override val sortOrder: Int
        get() = length

    override val id: Int
        get() = metaId

    override val name: String?
        get() = fieldName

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
     * The value is written last, after the ints and strings, and the creator must read in this
     * same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metaId)
        out.writeString(fieldName)
        out.writeInt(order)
        out.writeInt(if (fieldRequired) 1 else 0)
        out.writeString(hint)
        out.writeInt(length)
        TextUtils.writeToParcel(fieldValue, out, flags)
    }

    class ParcelCreator : Parcelable.Creator<SignUpField> {
        override fun createFromParcel(`in`: Parcel): SignUpField {
            // Arguments are evaluated left to right, matching the write order: id, name, order,
            // required as nonzero, hint, sort order, then the value.
            return SignUpField(`in`.readInt(), `in`.readString(), `in`.readInt(),
                `in`.readInt() != 0, `in`.readString(), `in`.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`))
        }

        override fun newArray(size: Int): Array<SignUpField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpField> = ParcelCreator()
    }
}
