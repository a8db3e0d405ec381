package app.device.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.model.TileListTab
import app.theme.ThemeColors
import app.viewmodel.ActivityViewModel
import cc.zenbefen.shell.viewmodel.ShellViewModel
import cc.zenbefen.theme.material.ThemeTypefaces
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.utils.IconFontDrawable
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.ShowMenuAction
import com.zenbefen.android.model.additional.ShowNavigationMenuAction

/**
 * Base of the launcher's shell fragment: the shell's toolbar above the shell (its tab bar and
 * tabs), the navigation menu in a panel at the start edge and the selected tab's menu in a panel
 * at the end edge, over a scrim. The toolbar's navigation icon asks for the navigation menu; its
 * menu item, shown on the devices tab (which has no toolbar of its own), asks for the tab's menu.
 * A tap on the scrim or Back closes an open menu.
 */
abstract class DeviceFragmentWrapper : Fragment() {

    private val shellActions: ActivityViewModel by activityViewModels()

    private val shellTabs: ShellViewModel by activityViewModels()

    private val closeMenuOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shell_navigation_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeMenuOnBack)
        view.requireViewById<View>(R.id.shell_menu_scrim).setOnClickListener { hideMenu() }
        val toolbar = view.requireViewById<ZenbefenMaterialToolbar>(R.id.shell_toolbar)
        toolbar.navigationIcon = IconFontDrawable.newIconBuilder(
            view.context, ThemeTypefaces.getRegularTypeface(view.context), R.string.icon_shell_navigation,
            ThemeColors.resolveViewColor(toolbar, R.attr.toolbarIconColor)
        ).size(32f).padding(6f).build()
        toolbar.setNavigationContentDescription(R.string.shell_navigation_menu_description)
        toolbar.setNavigationOnClickListener { shellActions.postAction(ShowNavigationMenuAction) }
        toolbar.inflateMenu(R.menu.shell_toolbar)
        toolbar.setMenuItemIcon(R.id.shell_action_menu, R.string.icon_shell_menu)
        toolbar.setOnMenuItemClickListener {
            shellActions.postAction(ShowMenuAction)
            true
        }
        shellTabs.tab.observe(viewLifecycleOwner) { tab ->
            toolbar.setMenuItemVisible(R.id.shell_action_menu, tab is TileListTab)
        }
    }

    private fun show(panelId: Int) {
        val root = view ?: return
        root.requireViewById<View>(R.id.shell_menu_scrim).visibility = View.VISIBLE
        root.requireViewById<View>(panelId).visibility = View.VISIBLE
        closeMenuOnBack.isEnabled = true
    }

    /** The container of the shell fragment. */
    fun shellContainerId(): Int = R.id.shell_container

    /** The container of the navigation menu, in the start panel. */
    fun menuContainerId(): Int = R.id.shell_navigation_menu

    /** The container of the selected tab's menu, in the end panel. */
    fun fragmentContainerId(): Int = R.id.shell_tab_menu

    fun showNavigationMenu() = show(R.id.shell_navigation_menu)

    fun showMenu() = show(R.id.shell_tab_menu)

    fun hideMenu() {
        val root = view ?: return
        for (id in intArrayOf(R.id.shell_menu_scrim, R.id.shell_navigation_menu, R.id.shell_tab_menu)) {
            root.requireViewById<View>(id).visibility = View.GONE
        }
        closeMenuOnBack.isEnabled = false
    }
}
