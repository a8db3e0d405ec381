package app.chart

import app.datastream.format.clampRamp
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.ColorRamp.RampMode

/**
 * Creates a [HighlightColorizer] according to the [ColorRamp]'s mode.
 * Solid mode gives a [SolidRampColorizer], step modes give a [StepRampColorizer].
 */
object ColorizerFactory {

    /**
     * @return a colorizer according to the supplied [ColorRamp] and min/max or null if the ramp or
     * its colors are missing, fewer than 2 colors are provided, or the mode is neither SOLID nor STEP
     */
    fun create(ramp: ColorRamp?, min: Float, max: Float): HighlightColorizer? =
        if (ramp?.colors != null && ramp.colorsAsInt.size >= 2) {
            // The ramp is copied before clamping to min and max, so the caller's ramp is not
            // changed by this factory.
            when {
                // Solid mode gives a SolidRampColorizer; either step mode gives a StepRampColorizer.
                ramp.mode == RampMode.SOLID -> SolidRampColorizer(
                    ColorRamp(ramp).clampRamp(min, max)
                )

                (ramp.mode == RampMode.STEP_START || ramp.mode == RampMode.STEP_END) ->
                    StepRampColorizer(
                        (ColorRamp(ramp)).clampRamp(min, max)
                    )

                else -> null
            }
        } else {
            // A missing ramp, missing colors or fewer than two colors means no colorizer, and the
            // renderer falls back to the data set's highlight color.
            null
        }
}
