package app.provisioning4

import androidx.fragment.app.Fragment

/**
 * The list of the networks the phone's own scan finds.
 */
object NetworkListFragmentFactory {
    fun create(use5g: Boolean): Fragment = NetworkListFragment.newInstance(null, use5g)
}
