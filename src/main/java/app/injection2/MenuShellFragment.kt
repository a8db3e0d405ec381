/*
 * Hosts a shell layout whose content area follows the tab held in an activity-scoped shell view
 * model, and turns menu actions from the activity view model into showMenu or hideMenu calls. When
 * the view is created it first installs a ShellFragment, then attaches two observers tied to the
 * view lifecycle. Those observers drive every later content swap and menu change through the child
 * fragment manager.
 */
package app.injection2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import cc.zenbefen.shell.viewmodel.ShellViewModel
import app.model.AutomationListTab
import app.model.TileListTab
import com.zenbefen.android.model.additional.HideMenuAction
import com.zenbefen.android.model.additional.ShowMenuAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import cc.zenbefen.shell.ShellFragmentFactory
import app.viewmodel.ActivityViewModel

@AndroidEntryPoint
internal class MenuShellFragment : HiltActivityBase() {

    /**
     * Hilt injects this when the fragment attaches, so it is available by onViewCreated but must
     * not be read earlier.
     */
    @Inject
    lateinit var shellFragmentFactory: ShellFragmentFactory

    /**
     * Scoped to the host activity, so any fragment asking for the same type through
     * activityViewModels shares this instance and its actions.
     */
    private val menuViewModel: ActivityViewModel by activityViewModels()

    private val shellViewModel: ShellViewModel by activityViewModels()

    /**
     * Compares by equality against the two action objects; null and any other value fall through
     * and leave the menu unchanged.
     */
    private fun handleMenuAction(action: Any?) {
        if (action == ShowMenuAction) {
            showMenu()
        } else if (action == HideMenuAction) {
            hideMenu()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val childFM = childFragmentManager
        // savedInstanceState is not checked, so a recreated view gets a new ShellFragment in place
        // of any restored one. Commits on one manager run in order, so this lands before any tab
        // swap.
        childFM.beginTransaction()
            .replace(shellContainerId(), ShellFragment())
            .commit()

        val liveData = shellViewModel.tab
        // Bound to viewLifecycleOwner so each recreated view gets one fresh observer and the old
        // one goes with the old view; tab types other than the two below commit nothing.
        liveData.observe(viewLifecycleOwner) { tab ->
            when (tab) {
                is TileListTab -> {
                    val transaction = childFragmentManager.beginTransaction()
                    val fragment = shellFragmentFactory.createTileFragment()
                    // A null fragment still commits an empty transaction, so the container keeps
                    // whatever fragment it held before.
                    if (fragment != null) {
                        transaction.replace(fragmentContainerId(), fragment)
                    }
                    transaction.commit()
                }
                is AutomationListTab -> {
                    val transaction = childFragmentManager.beginTransaction()
                    val fragment = shellFragmentFactory.createAutomationFragment()
                    if (fragment != null) {
                        transaction.replace(fragmentContainerId(), fragment)
                    }
                    transaction.commit()
                }
            }
        }
        menuViewModel.actions.observe(viewLifecycleOwner) { action ->
            handleMenuAction(action)
        }
    }
}
