/*
 * Source-retention annotation whose companion defines eight Int color role constants numbered 0 to
 * 7; the annotation itself is dropped at compile time.
 */
package com.zenbefen.android.model.additional

@Retention(AnnotationRetention.SOURCE)
annotation class ZenbefenColor {
    companion object {
        const val NEUTRAL = 0
        const val PRIMARY = 1
        const val BRAND = 2
        const val LINK = 3
        const val CRITICAL = 4
        const val POSITIVE = 5
        const val WARNING = 6
        const val NEUTRAL_WHITE = 7
    }
}
