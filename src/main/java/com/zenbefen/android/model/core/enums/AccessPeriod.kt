/*
 * Lets a user pick how long access lasts, with a label from resources and an absolute expiry time
 * computed when it is read.
 */
package com.zenbefen.android.model.core.enums

import android.content.res.Resources
import com.zenbefen.android.ResourceIds
import com.zenbefen.android.ResourcePlurals

enum class AccessPeriod {
    PERMANENT,
    HOUR,
    DAY,
    WEEK,
    MONTH;

    fun getOptionText(resources: Resources): String {
        when (this) {
            // Quantity 1 picks the singular plural form, so the label reads like "1 hour".
            HOUR -> return "1 " + resources.getQuantityString(ResourcePlurals.pluralHour, 1)
            DAY -> return "1 " + resources.getQuantityString(ResourcePlurals.pluralDay, 1)
            WEEK -> return "1 " + resources.getQuantityString(ResourcePlurals.pluralWeek, 1)
            MONTH -> return "1 " + resources.getQuantityString(ResourcePlurals.pluralMonth, 1)
            PERMANENT -> return resources.getString(ResourceIds.promptPermanent)
        }
    }

    /**
     * Epoch millis at which access ends, recomputed from the current clock on every read; MONTH
     * adds 30 × 86,400,000 = 2,592,000,000 ms, and PERMANENT returns 0 instead of a time.
     */
    val optionTime: Long
        get() {
            when (this) {
                HOUR -> return System.currentTimeMillis() + 3600000L
                DAY -> return System.currentTimeMillis() + 86400000L
                WEEK -> return System.currentTimeMillis() + 604800000L
                MONTH -> return System.currentTimeMillis() + 2592000000L
                PERMANENT -> return 0L
            }
        }
}
