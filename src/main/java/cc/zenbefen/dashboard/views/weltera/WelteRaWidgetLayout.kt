/*
 * Widget container that returns its tile RecyclerView, looking it up by id on the first request
 * and keeping it.
 */
package cc.zenbefen.dashboard.views.weltera

import android.content.Context
import android.util.AttributeSet
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.views.WidgetConstraintLayout

class WelteRaWidgetLayout : WidgetConstraintLayout {

    private var tilesRecyclerView: WelteRaRecyclerView? = null

    /**
     * Only a non-null result is kept, so a failed lookup is tried again on the next call.
     */
    fun getTilesRecyclerView(): WelteRaRecyclerView? {
        if (tilesRecyclerView == null) {
            tilesRecyclerView = findViewById(DashboardIds.tilesRecyclerView)
        }
        return tilesRecyclerView
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
