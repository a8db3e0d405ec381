/*
 * Stores form value items keyed by id in a SparseArray, records when it last changed, and can be
 * parceled. Every put stamps lastUpdate with the current time, including puts made while building
 * from an array or a parcel. For that reason both secondary constructors overwrite the stamp
 * afterwards with the supplied or parceled time. validate prunes entries that no longer match a
 * form definition.
 */
package com.zenbefen.android.model.additional

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import androidx.core.util.forEach
import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem
import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem
import java.time.ZonedDateTime

class FormValueArray() : SparseArray<BaseFormValueItem>(), Parcelable {

    companion object CREATOR : Parcelable.Creator<FormValueArray> {
        override fun createFromParcel(parcel: Parcel): FormValueArray {
            return FormValueArray(parcel)
        }

        override fun newArray(size: Int): Array<FormValueArray?> {
            return arrayOfNulls(size)
        }
    }

    var lastUpdate: ZonedDateTime? = null
        private set

    constructor(values: Array<BaseFormValueItem>, time: ZonedDateTime? = null) : this() {
        values.forEach {
            put(it.id, it)
        }
        // This assignment comes after the puts because each put already replaced lastUpdate with
        // now. A null time leaves it null.
        lastUpdate = time
    }

    constructor(parcel: Parcel) : this() {
        // Expects the layout writeToParcel produces: a count, then key/item pairs, then the
        // serialized timestamp.
        val size = parcel.readInt()
        for (i in 0 until size) {
            put(
                parcel.readInt(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    parcel.readParcelable(
                        BaseFormValueItem::class.java.classLoader,
                        BaseFormValueItem::class.java
                    )
                } else parcel.readParcelable(BaseFormValueItem::class.java.classLoader)
            )
        }
        lastUpdate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readSerializable(
                ZonedDateTime::class.java.classLoader,
                ZonedDateTime::class.java
            ) as ZonedDateTime?
        } else parcel.readSerializable() as ZonedDateTime?
    }

    fun validate(items: ArrayList<BaseFormItem>): Boolean {
        // An empty array returns false at once. The do-while body reads keyAt before any size
        // check, so this guard is needed.
        if (size() == 0) return false
        var dirty = false
        var index = 0
        do {
            val key = keyAt(index)
            val formItem = items.firstOrNull { it.id == key }
            if (formItem == null) {
                dirty = true
                // The index is not advanced after a removal, so the entry that now sits at this
                // index is checked next.
                removeAt(index)
            } else {
                val expectedType = formItem.type.valueType
                val valueType = valueAt(index).type
                // A value whose type differs from the valueType of its form item's type is dropped
                // as well.
                if (expectedType != valueType) {
                    dirty = true
                    removeAt(index)
                } else {
                    index++
                }
            }
        } while (index < size())
        // True means at least one entry was removed.
        return dirty
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size())
        forEach { key, item ->
            parcel.writeInt(key)
            parcel.writeParcelable(item, flags)
        }
        parcel.writeSerializable(lastUpdate)
    }


    override fun put(key: Int, value: BaseFormValueItem?) {
        super.put(key, value)
        lastUpdate = ZonedDateTime.now()
    }
}
