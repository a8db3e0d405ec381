/*
 * Page viewer roles; ALL holds three of them, leaving out ROOT_USERS.
 */
package com.zenbefen.android.model.core.enums

enum class PageViewer {
    ROOT_USERS, ADMIN, STAFF, USER;

    companion object {
        val ALL = arrayOf(ADMIN, STAFF, USER)
    }
}
