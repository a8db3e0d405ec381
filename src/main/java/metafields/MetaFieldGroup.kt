/*
 * Groups up to five child meta fields and exposes each one by a fixed role, looking the child up
 * by id in the fields array on every access instead of caching it. The init block picks the five
 * child ids from the group id, so the roles are fixed at construction and worked out the same way
 * again after unparceling. The group's value is built from the children and never stored.
 * Parceling writes the constructor arguments plus each child, and the nested creator reads them
 * back in the same order.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable

class MetaFieldGroup constructor(
    private val metaId: Int,
    private val groupName: String?,
    private val order: Int,
    private val metaFields: Array<AppMetaField>,
    private val hint: String?,
    private val length: Int
) : GroupMetaField(metaId, groupName, order, hint, length, metaFields) {

    /**
     * Child ids behind first to fifth: with id 121 they are 2, 4, 3, 5 and 6, otherwise 35, 37,
     * 36, 38 and 39.
     */
    private val firstId: Int
    private val secondId: Int
    private val thirdId: Int
    private val fourthId: Int
    private val fifthId: Int

    init {
        // child field ids differ between the two group variants
        if (id == 121) {
            firstId = 2
            secondId = 4
            thirdId = 3
            fourthId = 5
            fifthId = 6
        } else {
            firstId = 35
            secondId = 37
            thirdId = 36
            fourthId = 38
            fifthId = 39
        }
    }

    /**
     * Shorthand for a named group: order and length become -1 and hint becomes null.
     */
    constructor(metaId: Int, name: String?, metaFields: Array<AppMetaField>) : this(metaId, name, -1, metaFields, null, -1)

    /**
     * Shorthand for an unnamed group with a position; hint is null and length is -1.
     */
    constructor(metaId: Int, order: Int, metaFields: Array<AppMetaField>) : this(metaId, null, order, metaFields, null, -1)

    override val id: Int
        get() = metaId

    override val name: String?
        get() = groupName

    override val position: Int
        get() = order

    override val key: String?
        get() = hint

    override val sortOrder: Int
        get() = length

    override val fields: Array<AppMetaField>
        get() = metaFields

    /**
     * If a first child exists, its value is returned as is, even when null or empty. Otherwise
     * second, fourth, third and fifth are joined in that order with ", ", skipping absent or empty
     * ones; for example second "A", fourth empty, third "B" and no fifth give "A, B". With none of
     * them present the result is an empty builder, not null. Assignments are discarded, so change
     * the children through the role setters.
     */
    override var value: CharSequence?
        get() {
            return if (hasFirst()) {
                first
            } else {
                val sb = StringBuilder()
                if (hasSecond()) {
                    val second = second
                    if (!second.isNullOrEmpty()) {
                        sb.append(second)
                    }
                }
                if (hasFourth()) {
                    val third = fourth
                    if (!third.isNullOrEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append(',').append(' ')
                        }
                        sb.append(third)
                    }
                }
                if (hasThird()) {
                    val third = third
                    if (!third.isNullOrEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append(',').append(' ')
                        }
                        sb.append(third)
                    }
                }
                if (hasFifth()) {
                    val third = fifth
                    if (!third.isNullOrEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append(',').append(' ')
                        }
                        sb.append(third)
                    }
                }
                sb
            }
        }
        set(value) {
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each is*Required looks the child up again and reports false when that child is absent.
     */
    val isSecondRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.isRequired ?: false

    /**
     * Each has* check only tests that a child with the role's id is in the array, not that it
     * holds a value.
     */
    fun hasFirst(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, firstId) != null
    }

    val isFirstRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.isRequired ?: false

    fun hasFourth(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, fourthId) != null
    }

    val isFourthRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fourthId)?.isRequired ?: false

    fun hasFifth(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, fifthId) != null
    }

    val isFifthRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fifthId)?.isRequired ?: false

    /**
     * Role accessors read and write the child's value in place; a setter on an absent child does
     * nothing, and the getter returns null.
     */
    var third: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, thirdId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, thirdId)?.value = value
        }

    var second: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.value = value
        }

    var first: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.value = value
        }
    var fourth: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fourthId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, fourthId)?.value = value
        }
    var fifth: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fifthId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, fifthId)?.value = value
        }

    val thirdName: String?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, thirdId)?.name

    val secondName: String?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.name

    val firstName: String?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.name

    val fourthName: String?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fourthId)?.name

    val fifthName: String?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, fifthId)?.name

    fun hasThird(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, thirdId) != null
    }

    val isThirdRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, thirdId)?.isRequired ?: false

    fun hasSecond(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, secondId) != null
    }

    /**
     * The field order here must match createFromParcel exactly; children are written as
     * parcelables, so each is restored through its own creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metaId)
        out.writeString(groupName)
        out.writeInt(order)
        val size = metaFields.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(metaFields[i], flags)
        }
        out.writeString(hint)
        out.writeInt(length)
    }

    class ParcelCreator : Parcelable.Creator<MetaFieldGroup> {
        /**
         * Reads in the order writeToParcel wrote, and every child slot must be non-null or !!
         * throws. Passing the read id to the constructor runs init again, so the child ids are
         * recomputed, not read back.
         */
        override fun createFromParcel(`in`: Parcel): MetaFieldGroup {
            val id = `in`.readInt()
            val name = `in`.readString()
            val position = `in`.readInt()
            val sizeData = `in`.readInt()
            val fields = Array(sizeData) { _ ->
                `in`.readParcelable<AppMetaField>(MetaFieldGroup::class.java.classLoader)!!
            }
            val hint = `in`.readString()
            val length = `in`.readInt()
            return MetaFieldGroup(id, name, position, fields, hint, length)
        }

        override fun newArray(size: Int): Array<MetaFieldGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaFieldGroup> = ParcelCreator()
    }
}
