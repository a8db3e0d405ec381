/*
 * Fits a color ramp to a window given by two ratios. A bound outside the ramp adds a new end stop
 * with the end color repeated, and a bound inside it cuts away the stops beyond it. The lower
 * bound is applied first, and the upper bound then works on the arrays already cut. Colors and
 * values are indexed as parallel arrays, and values must be non-empty.
 */
package app.datastream.format

import androidx.core.graphics.ColorUtils
import org.apache.commons.lang3.ArrayUtils
import com.zenbefen.android.model.core.widget.displays.ColorRamp

// Cuts the ramp down to the stops between the two bounds; a bound lying beyond every stop yields a single-color ramp.
fun ColorRamp.clampRamp(yAxisMinRatio: Float, yAxisMaxRatio: Float): ColorRamp {
    var resultColors = colorsAsInt.copyOf()
    var resultValues = values.copyOf()

    // Stops are read as ascending, so the first value is the lowest one the lower bound is
    // compared with.
    val minVal = resultValues.first()

    val minAboveAllStops = if (yAxisMinRatio < minVal) {
        resultColors = ArrayUtils.insert(0, resultColors, resultColors[0])
        resultValues = ArrayUtils.insert(0, resultValues, yAxisMinRatio)
        false
    } else {
        if (yAxisMinRatio != minVal) {
            var foundBound = false
            // Finds the first stop above the bound. For example, values [0, 0.5, 1] with a bound
            // of 0.25 stop at i=1. In SOLID mode, color 0 becomes the blend of colors 0 and 1 at
            // 0.25/0.5 = 0.5, and stop 0 is then set to 0.
            for (i in 1..resultValues.lastIndex) {
                val value = resultValues[i]
                if (yAxisMinRatio < value) {
                    if (mode == ColorRamp.RampMode.SOLID) {
                        val color = ColorUtils.blendARGB(
                            resultColors[i - 1],
                            resultColors[i],
                            (yAxisMinRatio - resultValues[i - 1]) / (resultValues[i] - resultValues[i - 1]),
                        )
                        resultColors[i - 1] = color
                    }
                    resultValues[i - 1] = 0f
                    resultValues = resultValues.sliceArray(i - 1..resultValues.lastIndex)
                    resultColors = resultColors.sliceArray(i - 1..resultColors.lastIndex)
                    foundBound = true
                    break
                } else if (yAxisMinRatio == value) {
                    // A bound that hits a stop exactly keeps that stop's color unblended and moves
                    // the stop to 0.
                    resultValues[i] = 0f
                    resultValues = resultValues.sliceArray(i..resultValues.lastIndex)
                    resultColors = resultColors.sliceArray(i..resultColors.lastIndex)
                    foundBound = true
                    break
                }
            }
            // No stop reached the bound, so the bound lies above every stop.
            !foundBound
        } else {
            resultValues[0] = yAxisMinRatio
            false
        }
    }

    // Returns stops at 0 and 1, both in the last color.
    if (minAboveAllStops) {
        return ColorRamp(
            intArrayOf(resultColors.last(), resultColors.last()),
            floatArrayOf(0f, 1f),
            mode,
        )
    }

    val maxVal = resultValues.last()

    val maxBelowAllStops = if (yAxisMaxRatio > maxVal) {
        resultColors = resultColors + resultColors.last()
        resultValues = resultValues + yAxisMaxRatio
        false
    } else {
        if (yAxisMaxRatio != maxVal) {
            var foundBound = false
            // Works like the lower-bound search, but from the end. The first stop below the bound
            // has its right neighbor moved to 1, and the blend is weighted from stop i toward stop
            // i + 1.
            for (i in resultValues.lastIndex - 1 downTo 0) {
                val value = resultValues[i]
                if (yAxisMaxRatio > value) {
                    if (mode == ColorRamp.RampMode.SOLID) {
                        val color = ColorUtils.blendARGB(
                            resultColors[i],
                            resultColors[i + 1],
                            (yAxisMaxRatio - resultValues[i]) / (resultValues[i + 1] - resultValues[i]),
                        )
                        resultColors[i + 1] = color
                    }
                    resultValues[i + 1] = 1f
                    resultValues = resultValues.sliceArray(0..i + 1)
                    resultColors = resultColors.sliceArray(0..i + 1)
                    foundBound = true
                    break
                } else if (yAxisMaxRatio == value) {
                    resultValues[i] = 1f
                    resultValues = resultValues.sliceArray(0..i)
                    resultColors = resultColors.sliceArray(0..i)
                    foundBound = true
                    break
                }
            }
            !foundBound
        } else {
            resultValues[resultValues.lastIndex] = yAxisMaxRatio
            false
        }
    }

    // The bound lies below every remaining stop, so the ramp collapses to its first color.
    if (maxBelowAllStops) {
        return ColorRamp(
            intArrayOf(resultColors.first(), resultColors.first()),
            floatArrayOf(0f, 1f),
            mode,
        )
    }

    val minValue = resultValues.first()
    val maxValue = resultValues.last()

    // Rescales the stops into 0..1. For example, [-0.5, 0, 1] has a range of 1.5 and becomes [0,
    // 0.333, 1], and [0.1, 0.2, 0.8, 1.2] is divided by 1.2. The 1E-5 floor keeps the divisor from
    // reaching zero.
    val adjustedValues = if (minValue < 0 && maxValue > 1) {
        val valuesRange = (maxValue - minValue).coerceAtLeast(1E-5f)
        resultValues.map { (it - minValue) / valuesRange }.toFloatArray()
    } else if (maxValue > 1) {
        resultValues.map { it / maxValue }.toFloatArray()
    } else if (minValue < 0) {
        val valuesRange = (1 - minValue).coerceAtLeast(1E-5f)
        resultValues.map { (it - minValue) / valuesRange }.toFloatArray()
    } else {
        // Values inside 0..1 are kept as they are, so inner stops keep their positions and only
        // cut ends were moved to 0 or 1.
        resultValues
    }

    return ColorRamp(resultColors, adjustedValues, mode)
}
