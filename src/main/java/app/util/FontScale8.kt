/*
 * Maps FontSize to an 8-column grid scale in three steps, 0.6, 0.7 and 1.0, with AUTO at 2.0.
 */
package app.util

import com.zenbefen.android.model.core.enums.FontSize

/**
 * Font scale used for 8 column grid.
 */
class FontScale8 : FontScale {

    override fun getScale(fontSize: FontSize): Float {
        return when (fontSize) {
            FontSize.SMALL -> 0.6f
            FontSize.MEDIUM, FontSize.XMEDIUM -> 0.7f
            FontSize.LARGE, FontSize.XLARGE, FontSize.XXLARGE -> 1f
            FontSize.AUTO -> 2.0f
        }
    }

}
