package grouptemplate

import app.ids.LetterIds
import app.ids.createGroupModeItem
import app.ids.createGroupNameItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.template.group.GroupTemplateConstructorFragment
import app.template.group.GroupTemplateFragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

/**
 * The settings tab of a group mode's template: the template's name and mode first (a click on
 * the mode opens the mode picker of the hosting screen), then the mode's own rows (its data
 * streams).
 */
abstract class GroupSettingsFragment<T : GroupTemplate>(groupMode: GroupMode) : GroupTemplateFragment<T>(groupMode) {

    override fun createItems(template: T): Array<ListItem> =
        arrayOf(template.createGroupNameItem(), template.createGroupModeItem(requireContext()))

    override fun initAdapter(adapter: ZenbefenListAdapter) {
        adapter.setTextEditListenerById(LetterIds.templateName) { _, value, _ ->
            updateTemplate {
                it.name = value
                false
            }
        }
        adapter.setOnListItemClickListener(LetterIds.templateMode) {
            (activity as? GroupTemplateConstructorFragment.Callbacks)?.onTemplateSaved()
        }
    }
}

/** The settings tab, as the switch group's screen names it. */
typealias GroupItemsFragment<T> = GroupSettingsFragment<T>
