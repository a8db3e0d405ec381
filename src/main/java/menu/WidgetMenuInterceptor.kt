package menu

import android.app.Activity
import android.widget.Toast
import cc.zenbefen.core.activity.SidePanelActivity
import com.zenbefen.android.model.core.enums.WidgetType

/**
 * Steps in before the dashboard editor acts on the widget box and on back: an open side panel
 * (the widget box on a narrow screen) is closed by back first, and a type that has no widget of
 * its own isn't added.
 */
class WidgetMenuInterceptor {

    private var activity: SidePanelActivity? = null

    /** Called once the editor's screen is built. */
    fun attach(activity: Activity) {
        this.activity = activity as? SidePanelActivity
    }

    /** True when the tap on a placed widget was handled here (it isn't opened then). */
    fun handleWidgetSelection(activity: Activity, widgetType: WidgetType): Boolean = !widgetType.isSupported

    /** True when the type picked in the widget box is refused here (nothing is added then). */
    fun handleWidgetType(activity: Activity, widgetType: WidgetType): Boolean {
        if (!widgetType.isSupported) {
            Toast.makeText(activity, "Is not supported", Toast.LENGTH_LONG).show()
            return true
        }
        return false
    }

    /** True when back closed the open side panel. */
    fun handleBackPressed(activity: Activity): Boolean {
        val host = activity as? SidePanelActivity ?: this.activity ?: return false
        if (host.isSidePanelOpen) {
            host.closeSidePanel()
            return true
        }
        return false
    }
}
