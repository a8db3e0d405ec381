package app.template.group

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

/**
 * The group template's constructor tab: the members' design of the template's mode.
 */
class ConstructorBaseActivity : GroupTemplateBaseFragment() {

    override fun createFragment(template: GroupTemplate): Fragment =
        fragmentFactory.createGroupMembersFragment(template.mode)
}
