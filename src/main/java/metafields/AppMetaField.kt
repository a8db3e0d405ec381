/*
 * Holds one form field: an id, optional name, key, position and sort order, a required flag and a
 * mutable text value, and lets Android move it between components as a Parcelable. Only the value
 * can change after construction. It changes through the setter or through copyValueFrom. The
 * companion copies a field tree by checking the runtime subclass, and finds fields by id. The
 * parcel layout written by writeToParcel must be read back in the same order by
 * AppMetaFieldCreator.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.zenbefen.android.model.core.SignUpMetaField

open class AppMetaField : Parcelable {

    private val fieldId: Int
    private val fieldName: String?
    private val fieldPosition: Int
    private val fieldKey: String?
    private val fieldSortOrder: Int
    /**
     * The only mutable state; equality depends on it, so an instance whose value changes stops
     * being equal to instances it matched before.
     */
    private var fieldValue: CharSequence?

    open val id: Int get() = fieldId
    open val name: String? get() = fieldName
    open val position: Int get() = fieldPosition
    open val key: String? get() = fieldKey
    open val sortOrder: Int get() = fieldSortOrder
    open var value: CharSequence?
        get() = fieldValue
        set(value) {
            fieldValue = value
        }

    private val required: Boolean

    /**
     * Sets every property directly, and is the constructor used both by copy's fallback branch and
     * by AppMetaFieldCreator when rebuilding from a parcel.
     */
    constructor(
        id: Int,
        name: String?,
        position: Int,
        required: Boolean,
        key: String?,
        sortOrder: Int,
        value: CharSequence?
    ) {
        this.fieldId = id
        this.fieldName = name
        this.fieldPosition = position
        this.required = required
        this.fieldKey = key
        this.fieldSortOrder = sortOrder
        this.fieldValue = value
    }

    /**
     * Has no name and uses -1 as the sort order; callers that omit position or key get -1 and
     * null.
     */
    constructor(
        id: Int,
        position: Int = -1,
        required: Boolean,
        key: String? = null,
        value: CharSequence? = null
    ) {
        this.fieldId = id
        this.fieldName = null
        this.fieldPosition = position
        this.required = required
        this.fieldKey = key
        this.fieldSortOrder = -1
        this.fieldValue = value
    }

    /**
     * Takes id, name and the required flag from the sign-up field, and fixes position at -1 and
     * key at null.
     */
    constructor(
        signUpMetaField: SignUpMetaField,
        value: CharSequence? = null,
        sortOrder: Int = -1
    ) {
        this.fieldId = signUpMetaField.id
        this.fieldName = signUpMetaField.name
        this.fieldPosition = -1
        this.required = signUpMetaField.isRequired
        this.fieldKey = null
        this.fieldSortOrder = sortOrder
        this.fieldValue = value
    }

    /**
     * Transfers only the value; id, name, position, key and the required flag of this instance
     * stay as they were.
     */
    open fun copyValueFrom(metaField: AppMetaField) {
        value = metaField.value
    }

    open val isRequired: Boolean
        get() = required

    /**
     * Two fields are equal only when their runtime classes match and they share both id and value,
     * so id 5 with "a" equals another id 5 with "a", but not id 5 with "b".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppMetaField

        if (id != other.id) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Uses the id alone, which keeps equal objects hashing alike; fields with the same id but
     * different values share a hash bucket.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here (id, name, position, required as 1 or 0, key, sortOrder, value) is
     * exactly the order AppMetaFieldCreator reads, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(position)
        out.writeInt(if (required) 1 else 0)
        out.writeString(key)
        out.writeInt(sortOrder)
        TextUtils.writeToParcel(value, out, flags)
    }

    companion object AppMetaFieldUtils {
        @JvmField
        val CREATOR: Parcelable.Creator<AppMetaField> = AppMetaFieldCreator()

        // Creates a deep copy of the field, copying nested fields as well
        fun copy(appMetaField: AppMetaField): AppMetaField {
            // Branches are tried from top to bottom, so an instance matching an earlier type is
            // copied by that branch even if it also matches a later one; any type not listed
            // becomes a plain AppMetaField.
            return when (appMetaField) {
                is PairMetaField -> PairMetaField(
                        appMetaField.id,
                        appMetaField.position,
                        appMetaField.fields.map { copy(it) }.toTypedArray(),
                        appMetaField.sortOrder)
                is OptionsMetaField -> OptionsMetaField(
                        appMetaField.id,
                        appMetaField.position,
                        appMetaField.isRequired,
                        appMetaField.value,
                        appMetaField.options?.clone(),
                        appMetaField.key,
                        appMetaField.sortOrder)
                is MetaFieldGroup -> MetaFieldGroup(
                        appMetaField.id,
                        appMetaField.name,
                        appMetaField.position,
                        appMetaField.fields.map { copy(it) }.toTypedArray(),
                        appMetaField.key,
                        appMetaField.sortOrder)
                is ContactGroupMetaField -> ContactGroupMetaField(
                        appMetaField.position,
                        appMetaField.fields.map { copy(it) }.toTypedArray())
                is SignUpField -> SignUpField(
                        appMetaField.id,
                        appMetaField.name,
                        appMetaField.position,
                        appMetaField.isRequired,
                        appMetaField.key,
                        appMetaField.sortOrder,
                        appMetaField.value)
                is GroupMetaField -> GroupMetaField(
                        appMetaField.id,
                        appMetaField.name,
                        appMetaField.position,
                        appMetaField.key,
                        appMetaField.sortOrder,
                        appMetaField.fields.map { copy(it) }.toTypedArray())
                else -> AppMetaField(
                        appMetaField.id,
                        appMetaField.name,
                        appMetaField.position,
                        appMetaField.isRequired,
                        appMetaField.key,
                        appMetaField.sortOrder,
                        appMetaField.value)
            }
        }

        /**
         * Returns the first element with a matching id, so duplicates after it are never found; a
         * null list gives null. The cast to T is unchecked, so a type mismatch shows up as a
         * ClassCastException where the caller uses the result.
         */
        fun <T : AppMetaField> findInList(list: ArrayList<AppMetaField>?, id: Int): T? {
            if (list == null) return null
            val f = list.firstOrNull { it.id == id }
            @Suppress("UNCHECKED_CAST")
            return f as T?
        }

        /**
         * Same lookup as findInList over an array: first id match wins, null array or no match
         * gives null.
         */
        fun <T : AppMetaField> findInArray(fields: Array<AppMetaField>?, id: Int): T? {
            if (fields == null) return null
            val f = fields.firstOrNull { it.id == id }
            @Suppress("UNCHECKED_CAST")
            return f as T?
        }
    }

    class AppMetaFieldCreator : Parcelable.Creator<AppMetaField> {
        override fun createFromParcel(source: Parcel): AppMetaField? {
            // Arguments are read in the order writeToParcel wrote them; the int after the name is
            // turned back into the required flag by treating any non-zero as true.
            return AppMetaField(
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<AppMetaField?> {
            return arrayOfNulls(size)
        }
    }
}
