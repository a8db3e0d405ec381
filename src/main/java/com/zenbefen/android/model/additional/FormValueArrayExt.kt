/*
 * Adds a null-or-empty check and a value-only forEach that walks FormValueArray entries by index.
 */
@file:JvmName("FormValueArrayKt")

package com.zenbefen.android.model.additional

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem

fun FormValueArray?.isNullOrEmpty() = this == null || size() == 0

inline fun FormValueArray.forEach(action: (value: BaseFormValueItem) -> Unit): Unit {
    for (index in 0 until this.size()) action(this.valueAt(index))
}
