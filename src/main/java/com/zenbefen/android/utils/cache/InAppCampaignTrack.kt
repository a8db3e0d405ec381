/*
 * Tracks impression and click flags for one campaign event, timestamped at creation.
 */
package com.zenbefen.android.utils.cache

data class InAppCampaignTrack(
    val id: Long,
    val eventId: Int,
    var impression: Boolean = false,
    var click: Boolean = false,
    val ts: Long = System.currentTimeMillis()
)
