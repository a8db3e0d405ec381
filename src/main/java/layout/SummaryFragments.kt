package layout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Adds to the transaction what a tab shows when it has no detail screen: the tab's container is
 * emptied (every fragment the manager holds is removed), so no screen of another tab stays on it.
 */
fun FragmentTransaction.addSummaryFragment(fragmentManager: FragmentManager): FragmentTransaction {
    fragmentManager.fragments.forEach { remove(it) }
    return this
}
