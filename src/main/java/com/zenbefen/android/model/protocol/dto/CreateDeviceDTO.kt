/*
 * Carries the fields for creating a device. Only address may be omitted, and it then defaults to
 * null.
 */
package com.zenbefen.android.model.protocol.dto

data class CreateDeviceDTO(
    val productId: Int,
    val orgId: Int,
    val ownerId: Long,
    val name: String,
    val address: String? = null,
    val iconName: String,
)
