package app.page.hilt

import android.os.Bundle
import android.view.View
import app.dashboard.DashboardFragment
import app.ui.layout.getDashboardRepository
import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType

/**
 * The dashboard of one page of a device's template: the device comes as "device_id" and the
 * page as "page_id" in the arguments; the widgets take the grid of the device's template.
 */
abstract class BasePageFragment(override val pageType: PageType) :
    DashboardFragment(DashBoardType.PAGE, pageType, -1, false) {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Set before the base setup, which may already load the page.
        targetId = arguments?.getInt("device_id", -1) ?: -1
        pageIndex = arguments?.getInt("page_id", -1) ?: -1
        (layout as? AbstractWidgetsDashboardLayout)?.setDashboardType(DashBoardType.PAGE, pageType, pageIndex)
        super.onViewCreated(view, bundle)
    }

    override fun widgetsGridMode(): GridMode =
        GridMode.get(getDashboardRepository().tiles?.getTileTemplateByDeviceId(targetId))

    override fun widgetsDataStreams(): Array<WidgetDataStream>? =
        getDashboardRepository().getWidgetStreamAt(targetId, pageIndex, pageType)
}
