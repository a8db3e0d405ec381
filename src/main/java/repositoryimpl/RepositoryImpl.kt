package repositoryimpl

import android.content.Context
import android.content.Intent
import cc.zenbefen.dashboard.DashboardIds
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import cc.zenbefen.ui.widgets.activity.AliasNameActivity
import cc.zenbefen.ui.widgets.activity.RgbLightControlActivity
import cc.zenbefen.ui.widgets.activity.SimpleGraphFullscreenActivity
import cc.zenbefen.ui.widgets.activity.SuperGraphFullscreenActivity
import cc.zenbefen.ui.widgets.activity.TimeInputActivity
import cc.zenbefen.ui.widgets.activity.VideoFullscreenActivity
import cc.zenbefen.ui.widgets.activity.WidgetBarcodeScanActivity
import dashboard.Repository

/**
 * The widgets' own screens: a tap on a time input, RGB light control or alias name widget opens
 * its editor; a QR button's action opens the barcode scanner, a graph's full-screen button the
 * graph full screen and a video's button the full-screen video. Each screen reads the widget and
 * its dashboard from the extras (AbstractWidgetActivity).
 */
class RepositoryImpl : Repository {

    override val clickableWidgets: Collection<WidgetType> = SCREENS.keys

    override fun getWidgetIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType,
        pageType: PageType?, pageIndex: Int
    ): Intent? {
        val screen = SCREENS[widget.type] ?: return null
        context ?: return null
        return widgetIntent(context, screen, widget, targetId, dashBoardType)
            .putExtra("pageType", pageType)
            .putExtra("pageId", pageIndex)
    }

    override fun getActionIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType, actionId: Int
    ): Intent? {
        val screen = when (actionId) {
            DashboardIds.ACTION_QR, DashboardIds.qrScan -> WidgetBarcodeScanActivity::class.java
            DashboardIds.action_full_screen -> when (widget.type) {
                WidgetType.SIMPLE_AGGREGATION_GRAPH -> SimpleGraphFullscreenActivity::class.java
                WidgetType.ENHANCED_GRAPH -> SuperGraphFullscreenActivity::class.java
                else -> return null
            }
            DashboardIds.videoAction -> VideoFullscreenActivity::class.java
            else -> return null
        }
        context ?: return null
        return widgetIntent(context, screen, widget, targetId, dashBoardType)
    }

    private fun widgetIntent(
        context: Context, screen: Class<*>, widget: Widget, targetId: Int, dashBoardType: DashBoardType
    ): Intent = Intent(context, screen)
        .putExtra("widgetId", widget.id)
        .putExtra("targetId", targetId)
        .putExtra("dashboardType", dashBoardType)
        // a copy, as the system's parcel of the extras gives the screen: the screen copies the
        // cached widget's values into its own, and a copy onto itself empties a graph's values
        .putExtra("widget", widget.createFullCopyWithValue())

    private companion object {
        val SCREENS: Map<WidgetType, Class<*>> = mapOf(
            WidgetType.TIME_INPUT to TimeInputActivity::class.java,
            WidgetType.RGB_LIGHT_CONTROL to RgbLightControlActivity::class.java,
            WidgetType.ALIAS_NAME to AliasNameActivity::class.java,
        )
    }
}
