/*
 * Callbacks for selecting or removing tile and group templates, with a separate callback for
 * dismissal.
 */
package app.dashboard.edit

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

interface TemplateListener {
    fun onTileSelected(template: TileTemplate)
    fun onGroupSelected(template: GroupTemplate)

    fun onGroupRemoved(template: GroupTemplate)
    fun onTileRemoved(template: TileTemplate)

    fun onDismiss()
}
