package editor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.Widget

/**
 * Opens a widget's settings from the dashboard editor: cc.zenbefen.constructor.activity's
 * WidgetEditActivity (named by class, as it is built apart from the editor) with the widget and
 * where it sits. Its result (the widget id, or the edited type) comes back to the editor.
 */
class WidgetEditorFactory {

    fun createEditIntent(
        context: Context,
        widget: Widget,
        dashboardType: DashBoardType,
        gridMode: GridMode,
        templateId: Long,
        productId: Int,
        pageType: PageType?,
        pageId: Int
    ): Intent = Intent()
        .setComponent(ComponentName(context, "cc.zenbefen.constructor.activity.WidgetEditActivity"))
        .putExtra("widget", widget)
        .putExtra("dashboardType", dashboardType)
        .putExtra("gridMoe", gridMode)
        .putExtra("templateId", templateId)
        .putExtra("productId", productId)
        .putExtra("pageType", pageType)
        .putExtra("pageId", pageId)
}
