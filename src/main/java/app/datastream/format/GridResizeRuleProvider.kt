package app.datastream.format

import com.zenbefen.android.model.core.enums.WidgetType

/**
 * [GridResizeRule] - provides rule for a specific widget type.
 */
interface GridResizeRuleProvider {

    /**
     * Retrieves [GridResizeRule] for the given [widgetType].
     */
    fun getGridResizeRule(widgetType: WidgetType?): GridResizeRule
}
