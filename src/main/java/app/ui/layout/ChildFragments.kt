package app.ui.layout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Removes every fragment that [manager] holds (a fragment's child fragments) in a transaction of
 * its own, committed at once.
 */
fun Fragment.removeAllChildFragments(manager: FragmentManager) {
    val fragments = manager.fragments
    if (fragments.isEmpty() || manager.isStateSaved) {
        return
    }
    val transaction = manager.beginTransaction()
    for (fragment in fragments) {
        transaction.remove(fragment)
    }
    transaction.commit()
}
