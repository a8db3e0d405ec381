/*
 * Maps each FontSize to a scale for the 24-column grid, rising from 0.5 at SMALL to 1.59 at
 * XXLARGE; AUTO returns 2.0.
 */
package app.util

import com.zenbefen.android.model.core.enums.FontSize

/**
 * Font scale used for 24 column grid.
 */
class FontScale24 : FontScale {

    override fun getScale(fontSize: FontSize): Float {
        return when (fontSize) {
            FontSize.SMALL -> 0.5f
            FontSize.MEDIUM -> 0.6f
            FontSize.XMEDIUM -> 0.75f
            FontSize.LARGE -> 0.9f
            FontSize.XLARGE -> 1.2f
            FontSize.XXLARGE -> 1.59f
            FontSize.AUTO -> 2.0f
        }
    }
}
