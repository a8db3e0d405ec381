package dashboard

import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

/** The screens a dashboard's widgets open when clicked or when they ask for an action. */
interface Repository {

    /** The widget types whose click opens a screen. */
    val clickableWidgets: Collection<WidgetType>

    fun getWidgetIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType,
        pageType: PageType?, pageIndex: Int
    ): Intent?

    fun getActionIntent(
        context: Context?, widget: Widget, targetId: Int, dashBoardType: DashBoardType, actionId: Int
    ): Intent?
}
