package app.datastream.format

import com.zenbefen.android.model.additional.GridMode

/**
 * Factory for making GridResizeRuleProvider class.
 */
object GridResizeRuleFactory {

    /**
     * Make the appropriate GridResizeRuleProvider based on the given gridMode.
     */
    fun forGridMode(gridMode: GridMode): GridResizeRuleProvider {
        // The when statement covers every GridMode, so adding a mode stops compilation until it is
        // mapped here.
        return when (gridMode) {
            GridMode.COLUMNS_8 -> {
                WidgetSpecFactory()
            }
            GridMode.COLUMNS_24 -> {
                DefaultWidgetSpecFactory()
            }
        }
    }
}
