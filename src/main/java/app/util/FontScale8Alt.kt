/*
 * Alternate 8-column scales, larger than FontScale8: 0.7 for SMALL, 1.0 for the medium sizes, and
 * 2.0 for the large sizes and AUTO.
 */
package app.util

import com.zenbefen.android.model.core.enums.FontSize

/**
 * Alternate font scale used for 8 column grid.
 */
class FontScale8Alt : FontScale {

    override fun getScale(fontSize: FontSize): Float {
        return when (fontSize) {
            FontSize.SMALL -> 0.7f
            FontSize.MEDIUM, FontSize.XMEDIUM -> 1.0f
            FontSize.LARGE, FontSize.XLARGE, FontSize.XXLARGE -> 2.0f
            FontSize.AUTO -> 2.0f
        }
    }
}
