/*
 * Callbacks for edit and delete requests on a tile template.
 */
package app.weltera

import com.zenbefen.android.model.core.widget.weltera.TileTemplate

interface TileTemplateListener {

    fun onTemplateEdit(tileTemplate: TileTemplate)

    fun onTemplateDelete(tileTemplate: TileTemplate)
}
