package app.ui.tiles

import android.os.Bundle
import android.view.View

/**
 * The id of the view that holds a fragment's child fragments: made once, then kept when the view
 * is made again and, under [key], through the fragment's saved state, so the children that the
 * fragment manager restores find their container.
 */
class ContainerId(private val key: String) {

    private var id = View.NO_ID

    /** The id: the one kept, else the one in [savedInstanceState], else a new one. */
    fun get(savedInstanceState: Bundle?): Int {
        if (id == View.NO_ID) {
            id = savedInstanceState?.getInt(key, View.NO_ID) ?: View.NO_ID
            if (id == View.NO_ID) id = View.generateViewId()
        }
        return id
    }

    fun save(outState: Bundle) = outState.putInt(key, id)
}
