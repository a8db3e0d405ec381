/*
 * Base holder that fills the shared parts of each tile item from a TileMode: the tile's title, its
 * initial status, the description and tap texts, and a click listener, while exposing the check
 * view as checkView. Subclasses pass in their binding's views and then style the tile in their own
 * init, which runs after this one.
 */
package app.dashboard.tiles2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import cc.zenbefen.dashboard.views.weltera.tile.OnTileSelectedListener
import cc.zenbefen.theme.material.ZenbefenImageView
import com.zenbefen.android.model.core.widget.weltera.TileMode

open class TileViewHolder(tileMode: TileMode, root: View, tile: ObnoRenView, tileDesc: TextView,
                          tapDesc: TextView, check: ZenbefenImageView) :
    RecyclerView.ViewHolder(root) {

    val checkView: ZenbefenImageView

    init {
        checkView = check

        tile.title = root.context.getString(tileMode.title)
        tile.setStatus(0)
        tile.setOnTileClickListener(TileClickListener())
        tileDesc.text = root.context.getString(tileMode.description)
        tapDesc.text = root.context.getString(tileMode.dashboardActionTap)
    }

    // Forwards tile clicks to the enclosing item view.
    private class TileClickListener : OnTileSelectedListener {

        /**
         * The selected flag is ignored, so selecting and deselecting both click the parent; the
         * parent must be a non-null View or the cast throws.
         */
        override fun onSelected(tileLayout: TileLayout, selected: Boolean) {
            val parent: View = tileLayout.parent as View
            parent.performClick()
        }
    }

    companion object
}
