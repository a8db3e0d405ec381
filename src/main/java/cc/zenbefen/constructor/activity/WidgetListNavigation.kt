package cc.zenbefen.constructor.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * The screens the dashboard editor opens next to it: the device template's and the group
 * template's settings and the template's page list. They are built apart from the editor, so
 * they are named by class, with the extras their own createIntent puts.
 */
object WidgetListNavigation {

    private const val PACKAGE = "cc.zenbefen.constructor.activity."

    /** TileTemplateActivity.createIntent(context, template). */
    fun tileTemplateIntent(context: Context, template: TileTemplate): Intent =
        Intent().setComponent(ComponentName(context, PACKAGE + "TileTemplateActivity"))
            .putExtra("template", template)

    /** GroupTemplateActivity.createIntent(context, template). */
    fun groupTemplateIntent(context: Context, template: GroupTemplate): Intent =
        Intent().setComponent(ComponentName(context, PACKAGE + "GroupTemplateActivity"))
            .putExtra("template", template)

    /** PageListActivity.createIntent(context, templateId). */
    fun pageListIntent(context: Context, templateId: Long): Intent =
        Intent().setComponent(ComponentName(context, PACKAGE + "PageListActivity"))
            .putExtra("templateId", templateId)
}
