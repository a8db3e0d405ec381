/*
 * Supplies this page's child fragment by asking the fragment factory for the settings fragment
 * that matches the group template's mode.
 */
package app.template.group

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

class GroupModeSettingsFragment : GroupTemplateBaseFragment() {

    override fun createFragment(template: GroupTemplate): Fragment =
        fragmentFactory.createGroupSettingsFragment(template.mode)
}
