package app.tile.image

import android.content.Context
import android.widget.FrameLayout
import app.ui.tiles.BaseTemplatePreviewFragment
import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate

/**
 * The preview of the image tile: the template's image (the custom one when it is on, else the
 * product's) under the tile's title.
 */
class ImageTileSettingsFragment : BaseTemplatePreviewFragment<ImageTileTemplate, ImageTileLayout>(TileMode.IMAGE) {

    override fun createTileLayout(context: Context, parent: FrameLayout): ImageTileLayout = ImageTileLayout(context)

    override fun bindTile(tileLayout: ImageTileLayout, template: ImageTileTemplate) {
        super.bindTile(tileLayout, template)
        tileLayout.setImageUrl(template)
    }
}
