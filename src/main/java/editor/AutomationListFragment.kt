/*
 * Fills the base fragment's toolbar with a title, a navigation action and two menu items. Every
 * toolbar action is routed to the hosting activity when that activity implements Listener.
 */
package editor

import android.view.Menu
import android.view.MenuItem
import app.automation.list2.AutomationFragment
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.R

/**
 * The automation editor of a loaded automation: the automation's rows with a toolbar that
 * closes the screen, saves the automation and deletes it, each through the host's [Listener].
 */
class AutomationListFragment : AutomationFragment() {

    interface Listener {
        fun closeScreen()

        fun onIgnoreAction()

        fun onSaveClick()
    }

    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setTitle(R.string.editor_title)
        toolbar.setNavigationOnClickListener { (activity as? Listener)?.closeScreen() }
        // Clears the menu first so that a repeated setup does not add the save and delete items
        // twice.
        toolbar.menu.clear()
        toolbar.menu.add(Menu.NONE, R.id.editor_menu_save, 0, R.string.editor_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar.menu.add(Menu.NONE, R.id.editor_menu_delete, 1, R.string.editor_delete)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        // The listener is looked up at click time. A known item is reported as handled even when
        // the activity is not a Listener, and other ids return false.
        toolbar.setOnMenuItemClickListener { item ->
            val listener = activity as? Listener
            when (item.itemId) {
                R.id.editor_menu_save -> {
                    listener?.onSaveClick()
                    true
                }
                R.id.editor_menu_delete -> {
                    listener?.onIgnoreAction()
                    true
                }
                else -> false
            }
        }
    }
}
