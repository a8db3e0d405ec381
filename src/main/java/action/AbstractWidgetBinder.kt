package action

import app.widget.adapter.BaseWidgetView
import app.widget.adapter.DataSourceAware
import cc.zenbefen.dashboard.IntCallback

/**
 * A base class for widget views that are also [DataSourceAware].
 */
abstract class AbstractWidgetBinder(layoutId: Int) : BaseWidgetView(layoutId), DataSourceAware {
    /**
     * Sets the value callback.
     *
     * @param callback the instance of [IntCallback]
     */
    abstract fun setValueCallback(callback: IntCallback)
}
