/*
 * Abstract tile base that, once the superclass has read its attributes, lays out its space view
 * through TileLayout.applySpaceLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import cc.zenbefen.dashboard.views.weltera.TileLayout

abstract class SpacedTile : ObnoRenView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInitAttributes(context: Context, attrs: AttributeSet?) {
        super.onInitAttributes(context, attrs)

        TileLayout.applySpaceLayout(space, this)
    }
}
