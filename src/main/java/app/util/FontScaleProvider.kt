package app.util

import com.zenbefen.android.model.additional.GridMode

/**
 * Interface for all classes which can provide font scale.
 */
interface FontScaleProvider {

    /**
     * Returns the scale set for the grid; alternate selects a second set where one exists.
     */
    fun getFontScale(gridMode: GridMode, alternate: Boolean): FontScale
}
