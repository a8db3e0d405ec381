/*
 * Three-state mark, with UNKNOWN alongside DONE and NOT_DONE.
 */
package com.zenbefen.android.model.core.tracking.enums

enum class DriverMark {
    DONE,
    NOT_DONE,
    UNKNOWN,
}
