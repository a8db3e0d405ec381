/*
 * Carries a single token string as a data class.
 */
package com.zenbefen.android.model.protocol.dto

data class SecureTokenDTO(
    val token: String
)
