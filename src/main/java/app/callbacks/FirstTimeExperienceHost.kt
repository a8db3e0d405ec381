/*
 * Opt-in hooks keyed by a type string: by default, preparing does nothing and both checks answer
 * false.
 */
package app.callbacks

import androidx.fragment.app.FragmentActivity

interface FirstTimeExperienceHost {
    fun onPrepare(activity: FragmentActivity, type: String) {
        // do nothing
    }

    fun canHandle(activity: FragmentActivity, type: String): Boolean = false

    fun canShow(activity: FragmentActivity, type: String): Boolean = false
}
