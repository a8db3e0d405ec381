/*
 * Maps a GroupMode to a new Fragment for each of three screens: group list, group settings and
 * group members. Each method gives ICON_BUTTON and SWITCH_3LABELS their own fragments and sends
 * every other mode to the generic group fragment for that screen. Each call builds a fresh
 * fragment, so the methods share no state and can be called in any order.
 */
package theme.defaults

import androidx.fragment.app.Fragment
import weltera.factory.GroupFragmentFactory
import app.fragment.hilt2.GroupListFragment
import app.fragment.hilt2.GroupMembersFragment
import app.fragment.hilt2.GroupSettingsFragment
import app.switchgroup.SwitchWith3LabelsFragment
import app.switchgroup.SwitchWith3LabelsGroupFactory
import app.switchgroup.SwitchWith3LabelsGroupFragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import dashboard.weltera.iconbutton.IconButtonDataStreamSettingsFragment
import dashboard.weltera.iconbutton.IconButtonGroupFactory
import dashboard.weltera.iconbutton.IconButtonSettingsFragment

/**
 * Provides fragments based on specified group mode
 */
class GroupModeFragmentFactory : GroupFragmentFactory {

    /**
     * Any mode other than the two listed falls to GroupListFragment, so this when never fails for
     * lack of a branch.
     */
    override fun createGroupListFragment(groupMode: GroupMode): Fragment = when (groupMode) {
        GroupMode.ICON_BUTTON -> IconButtonGroupFactory()
        GroupMode.SWITCH_3LABELS -> SwitchWith3LabelsGroupFactory()
        else -> GroupListFragment()
    }

    override fun createGroupSettingsFragment(groupMode: GroupMode): Fragment = when (groupMode) {
        GroupMode.ICON_BUTTON -> IconButtonDataStreamSettingsFragment()
        GroupMode.SWITCH_3LABELS -> SwitchWith3LabelsGroupFragment()
        else -> GroupSettingsFragment()
    }

    override fun createGroupMembersFragment(groupMode: GroupMode): Fragment = when (groupMode) {
        GroupMode.ICON_BUTTON -> IconButtonSettingsFragment()
        GroupMode.SWITCH_3LABELS -> SwitchWith3LabelsFragment()
        else -> GroupMembersFragment()
    }
}
