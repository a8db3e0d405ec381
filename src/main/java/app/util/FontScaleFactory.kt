/*
 * Returns a new FontScale on every call, chosen by grid mode; alternate matters only for
 * COLUMNS_8, where it picks FontScale8Alt over FontScale8.
 */
package app.util

import com.zenbefen.android.model.additional.GridMode

/**
 * Font scale factory depending on [GridMode].
 */
class FontScaleFactory : FontScaleProvider {

    override fun getFontScale(gridMode: GridMode, alternate: Boolean): FontScale {
        return when (gridMode) {
            GridMode.COLUMNS_24 -> FontScale24()
            GridMode.COLUMNS_8 -> if (alternate) FontScale8Alt() else FontScale8()
        }
    }
}
