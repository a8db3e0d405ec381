/*
 * Hosts a shell layout with a content area and a separate menu area. The first transaction
 * installs a ShellFragment and a MenuFragment together. After that, the tab in the activity-scoped
 * shell view model decides which factory-made fragment fills the content area. Actions from the
 * activity view model become showNavigationMenu, showMenu or hideMenu calls. All fragment swaps go
 * through this fragment's child fragment manager, and observation lasts only as long as the
 * current view.
 */
package app.injection2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import cc.zenbefen.shell.viewmodel.ShellViewModel
import app.hilt.fragment4.MenuFragment
import app.model.AutomationListTab
import app.model.TileListTab
import com.zenbefen.android.model.additional.HideMenuAction
import com.zenbefen.android.model.additional.ShowMenuAction
import com.zenbefen.android.model.additional.ShowNavigationMenuAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import cc.zenbefen.shell.ShellFragmentFactory
import app.viewmodel.ActivityViewModel

@AndroidEntryPoint
internal class NavigationShellFragment : HiltServiceBase() {

    @Inject
    lateinit var shellFragmentFactory: ShellFragmentFactory

    /**
     * Both view models are scoped to the host activity, so other fragments using
     * activityViewModels see the same tab and action streams.
     */
    private val shellViewModel: ShellViewModel by activityViewModels()
    private val menuViewModel: ActivityViewModel by activityViewModels()

    /**
     * Checked in order by equality: navigation menu, then menu, then hide. Null or any other
     * action does nothing.
     */
    private fun handleMenuAction(action: Any?) {
        if (action == ShowNavigationMenuAction) {
            showNavigationMenu()
        } else if (action == ShowMenuAction) {
            showMenu()
        } else if (action == HideMenuAction) {
            hideMenu()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val childFM = childFragmentManager
        // Both replacements share one commit, so the shell and menu fragments appear together.
        // savedInstanceState is not checked, so restored instances in either container are
        // replaced on recreation.
        childFM.beginTransaction()
            .replace(shellContainerId(), ShellFragment())
            .replace(menuContainerId(), MenuFragment())
            .commit()

        val liveData = shellViewModel.tab
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on recreation; unrecognised tab types are ignored.
        liveData.observe(viewLifecycleOwner) { tab ->
            when (tab) {
                is TileListTab -> {
                    val transaction = childFragmentManager.beginTransaction()
                    val fragment = shellFragmentFactory.createTileFragment()
                    // When the factory returns null, the empty transaction is still committed and
                    // the content area keeps its current fragment.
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
        // Every emitted action is passed to handleMenuAction while the view exists; actions
        // emitted while no view exists are not handled here.
        menuViewModel.actions.observe(viewLifecycleOwner) { action ->
            handleMenuAction(action)
        }
    }
}
