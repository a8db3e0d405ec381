/*
 * Gson exclusion rule that skips only false, so true and null values are kept.
 */
package com.zenbefen.android.utils.gson

import app.gson.ValueExclusionStrategy

/**
 * Removes properties if they're false.
 */
class ExcludeFalseBooleanStrategy : ValueExclusionStrategy<Boolean> {

    override fun shouldSkipField(value: Boolean?): Boolean {
        return value == false
    }
}
