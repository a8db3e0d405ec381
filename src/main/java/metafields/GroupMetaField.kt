/*
 * Groups nested fields under one field. The group itself is never required and starts with a null
 * value. It writes its own parcel layout, with the child count followed by each child.
 * copyValueFrom also copies children's values by matching ids.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable

open class GroupMetaField : AppMetaField {

    private val groupFields: Array<AppMetaField>

    open val fields: Array<AppMetaField>
        get() = groupFields

    /**
     * Passes required false and value null to the base, so the group's own data lives in its
     * children.
     */
    constructor(id: Int, name: String?, position: Int, key: String?, sortOrder: Int, fields: Array<AppMetaField>) : super(id, name, position, false, key, sortOrder, null) {
        this.groupFields = fields
    }

    /**
     * Unlike the base layout, this omits the required flag and value and appends the child count,
     * matching what GroupMetaFieldCreator reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(position)
        out.writeString(key)
        out.writeInt(sortOrder)
        out.writeInt(fields.size)
        for (field in fields) {
            // writeParcelable stores each child's class name, so the reader rebuilds every child
            // through its own CREATOR.
            out.writeParcelable(field, flags)
        }
    }

    /**
     * After copying the group's own value, each source child's value is copied onto the first own
     * child with the same id; source children with no match are skipped.
     */
    override fun copyValueFrom(metaField: AppMetaField) {
        super.copyValueFrom(metaField)
        if (metaField is GroupMetaField) {
            for (sourceField in metaField.fields) {
                val ownField = AppMetaField.findInArray<AppMetaField>(fields, sourceField.id)
                if (ownField != null) {
                    // Assigns the value directly instead of calling copyValueFrom, so
                    // grandchildren of nested groups are left unchanged.
                    ownField.value = sourceField.value
                }
            }
        }
    }

    class GroupMetaFieldCreator : Parcelable.Creator<GroupMetaField> {
        override fun createFromParcel(source: Parcel): GroupMetaField? {
            return GroupMetaField(
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    Array(source.readInt()) {
                        // The child count was read first to size the array; each child must come
                        // back non-null or the assertion throws.
                        source.readParcelable<AppMetaField>(GroupMetaField::class.java.classLoader)!!
                    })
        }

        override fun newArray(size: Int): Array<GroupMetaField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupMetaField> = GroupMetaFieldCreator()
    }
}
