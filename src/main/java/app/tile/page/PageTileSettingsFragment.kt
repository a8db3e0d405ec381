package app.tile.page

import android.content.Context
import android.widget.FrameLayout
import app.ui.tiles.BaseTemplatePreviewFragment
import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate

/**
 * The preview of the page tile: its label and a sample value of its data stream.
 */
class PageTileSettingsFragment : BaseTemplatePreviewFragment<PageTileTemplate, PageTileLayout>(TileMode.PAGE) {

    override fun createTileLayout(context: Context, parent: FrameLayout): PageTileLayout = PageTileLayout(context)

    override fun bindTile(tileLayout: PageTileLayout, template: PageTileTemplate) {
        super.bindTile(tileLayout, template)
        tileLayout.setLabel(template)
        tileLayout.setValue(template)
    }
}
