package repositoryimpl

import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import dashboard.Repository

/**
 * The widgets' own screens (alias name, time input, RGB light control, full-screen graphs and
 * video, barcode scan) are not in the build yet: no widget type opens a screen on click, and
 * no action intent is made, so the dashboards keep the clicks on the widgets themselves.
 */
class RepositoryImpl : Repository {

    override val clickableWidgets: Collection<WidgetType> = emptyList()

    override fun getWidgetIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType,
        pageType: PageType?, pageIndex: Int
    ): Intent? = null

    override fun getActionIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType, actionId: Int
    ): Intent? = null
}
