/*
 * ZenbefenAction carrying a URL and an optional title; data class equality compares both.
 */
package com.zenbefen.android.model.additional

data class UrlAction(
    val url: String,
    val title: String?
) : ZenbefenAction()
