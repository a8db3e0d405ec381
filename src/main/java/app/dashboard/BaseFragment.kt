package app.dashboard

import androidx.fragment.app.Fragment

/**
 * Base of the dashboard's fragments: the dashboards themselves and the empty and error views
 * they show in their place, which ask their parent dashboard to load again.
 */
abstract class BaseFragment : Fragment() {

    /** A dashboard that can load its widgets again (pull-to-refresh, retry). */
    fun interface RefreshListener {
        fun onRefreshRequested()
    }

    /** Asks the dashboard holding this fragment to load again; false when there is none. */
    protected fun requestParentRefresh(): Boolean {
        val listener = parentFragment as? RefreshListener ?: return false
        listener.onRefreshRequested()
        return true
    }
}
