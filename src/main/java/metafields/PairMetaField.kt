/*
 * A group of two child meta fields, exposed as first and second by looking up fixed child ids in
 * the fields array on each access. The ids come from the group id in init: 120 maps to children 11
 * and 12, and any other id maps to 30 and 31. Name and hint are passed as null to the parent and
 * are not parceled, so only id, position, children and length survive a round trip.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable

class PairMetaField constructor(
    private val metaId: Int,
    private val order: Int,
    private val metaFields: Array<AppMetaField>,
    private val length: Int
) : GroupMetaField(metaId, null, order, null, length, metaFields) {

    private val firstId: Int
    private val secondId: Int

    init {
        // child field ids differ between the two pair variants
        if (id == 120) {
            firstId = 11
            secondId = 12
        } else {
            firstId = 30
            secondId = 31
        }
    }

    override val id: Int
        get() = metaId

    override val sortOrder: Int
        get() = length

    override val position: Int
        get() = order

    override val fields: Array<AppMetaField>
        get() = metaFields

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Setters write into the child in place and do nothing when that child is missing, in which
     * case the getters return null.
     */
    var first: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.value = value
        }
    var second: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.value = value
        }

    /**
     * False when the child is absent, so a missing child counts as optional.
     */
    val isFirstRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, firstId)?.isRequired ?: false

    val isSecondRequired: Boolean
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, secondId)?.isRequired ?: false

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metaId)
        out.writeInt(order)
        val size = metaFields.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(metaFields[i], flags)
        }
        out.writeInt(length)
    }

    class ParcelCreator : Parcelable.Creator<PairMetaField> {
        /**
         * Reads in write order; the last int is the length passed on as sortOrder, and init
         * recomputes the child ids from the read id.
         */
        override fun createFromParcel(`in`: Parcel): PairMetaField {
            val id = `in`.readInt()
            val order = `in`.readInt()
            val sizeData = `in`.readInt()
            val fields = Array(sizeData) { _ ->
                `in`.readParcelable<AppMetaField>(PairMetaField::class.java.classLoader)!!
            }
            val orderField = `in`.readInt()
            return PairMetaField(id, order, fields, orderField)
        }

        override fun newArray(size: Int): Array<PairMetaField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PairMetaField> = ParcelCreator()
    }
}
