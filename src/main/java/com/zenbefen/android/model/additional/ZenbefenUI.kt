/*
 * Value class holding two UI flags: forced single-tile UI and persistent offline status.
 */
package com.zenbefen.android.model.additional

data class ZenbefenUI(
        val forcedOneTileUiOn:Boolean,
        val persistentOfflineStatus:Boolean
)
