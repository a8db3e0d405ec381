package repositoryimpl

import android.content.Context
import android.content.Intent
import cc.zenbefen.dashboard.DashboardIds
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import dashboard.Repository

/**
 * The widgets' own screens: a tap on a time input, RGB light control or alias name widget opens
 * its editor; a QR button's action opens the barcode scanner, a graph's full-screen button the
 * graph full screen and a video's button the full-screen video. Each screen reads the widget and
 * its dashboard from the extras (AbstractWidgetActivity). The screens are named by class name, so
 * this file builds whether or not they are in the build.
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
            DashboardIds.ACTION_QR, DashboardIds.qrScan -> "WidgetBarcodeScanActivity"
            DashboardIds.action_full_screen -> when (widget.type) {
                WidgetType.SIMPLE_AGGREGATION_GRAPH -> "SimpleGraphFullscreenActivity"
                WidgetType.ENHANCED_GRAPH -> "SuperGraphFullscreenActivity"
                else -> return null
            }
            DashboardIds.videoAction -> "VideoFullscreenActivity"
            else -> return null
        }
        context ?: return null
        return widgetIntent(context, "$PACKAGE.$screen", widget, targetId, dashBoardType)
    }

    private fun widgetIntent(
        context: Context, screen: String, widget: Widget, targetId: Int, dashBoardType: DashBoardType
    ): Intent = Intent().setClassName(context, screen)
        .putExtra("widgetId", widget.id)
        .putExtra("targetId", targetId)
        .putExtra("dashboardType", dashBoardType)
        .putExtra("widget", widget)

    private companion object {
        const val PACKAGE = "cc.zenbefen.ui.widgets.activity"

        val SCREENS: Map<WidgetType, String> = mapOf(
            WidgetType.TIME_INPUT to "$PACKAGE.TimeInputActivity",
            WidgetType.RGB_LIGHT_CONTROL to "$PACKAGE.RgbLightControlActivity",
            WidgetType.ALIAS_NAME to "$PACKAGE.AliasNameActivity",
        )
    }
}
