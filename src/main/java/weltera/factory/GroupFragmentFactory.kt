package weltera.factory

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode

/**
 * Each method returns a fragment for one group mode; callers pick the mode, the implementation
 * picks the fragment.
 */
interface GroupFragmentFactory {

    /**
     * Creates the group list fragment for the given mode.
     * @param mode the group mode
     *
     * @return the fragment
     */
    fun createGroupListFragment(mode: GroupMode): Fragment

    /**
     * Creates the group settings fragment for the given mode.
     * @param mode the group mode
     *
     * @return the fragment
     */
    fun createGroupSettingsFragment(mode: GroupMode): Fragment

    /**
     * Creates the group members fragment for the given mode.
     * @param mode the group mode
     *
     * @return the fragment
     */
    fun createGroupMembersFragment(mode: GroupMode): Fragment
}
