/*
 * Kinds of page: device info tab, widget and welcome screen.
 */
package com.zenbefen.android.model.core.enums

enum class PageType {
    DEVICE_INFO_TAB,
    WIDGET,
    WELCOME,
}
