package app.util

import com.zenbefen.android.model.core.enums.FontSize

/**
 * Interface used as to provide different sets for font scale
 */
interface FontScale {

    /**
     * Returns scale based on [fontSize].
     */
    fun getScale(fontSize: FontSize): Float
}
