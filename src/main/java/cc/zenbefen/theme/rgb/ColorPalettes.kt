package cc.zenbefen.theme.rgb

import android.content.Context

/**
 * The palettes of the RGB light widget by type: 2 whites, 3 the animation's colours held, 4 the
 * animation's colours blended, anything else every hue.
 */
object ColorPalettes {

    @JvmStatic
    fun createPalette(type: Int, context: Context): ColorPalette = when (type) {
        2 -> WhitePalette()
        3 -> MultiColorPalette(true)
        4 -> MultiColorPalette(false)
        else -> HuePalette()
    }
}
