/*
 * Dashboard item kinds; the annotation covers only TILE, so Gson uses TILE_TEMPLATE, matching
 * requestType.
 */
package com.zenbefen.android.model.core.enums

import com.google.gson.annotations.SerializedName

enum class DashBoardType {
    @SerializedName("TILE_TEMPLATE")
    TILE, GROUP, PAGE;

    fun requestType(): String {
        return when (this) {
            TILE -> "TILE_TEMPLATE"
            GROUP -> "GROUP"
            PAGE -> "PAGE"
        }
    }
}
