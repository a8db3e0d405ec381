/*
 * Builds the navigation menu screen: a list of menu items, an optional logo header and a privacy
 * policy button. onCreateView inflates the binding and wires the adapter, spacing and click
 * handling. onViewCreated fills the header and items, then observes activity-scoped view models to
 * show or hide item types and update adapter state. Item clicks and the button are routed to the
 * activity view model's handleAction. onDestroyView detaches the listeners and drops the binding,
 * so observers reach the adapter only through the nullable binding.
 */
package app.hilt.fragment4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.getZenbefenApp
import cc.zenbefen.shell.viewmodel.LastSeenViewModel
import cc.zenbefen.shell.viewmodel.ShellViewModel
import cc.zenbefen.theme.material.addItemClickListener
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import com.zenbefen.android.model.additional.AppLinksData
import com.zenbefen.android.model.additional.ZenbefenUI
import com.zenbefen.android.model.additional.UrlAction
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerScreenBinding
import log.events.SpacingItemDecoration
import cc.zenbefen.shell.NavigationMenuFactory
import id.DefaultDimens
import id.DefaultResIds
import javax.inject.Inject
import ui.menu.MenuItemAdapter
import app.model.NavigationMenuLogoUI
import app.model.NotificationNavigationMenuItem
import app.viewmodel.ActivityViewModel

/**
 * Navigation Menu
 */
@AndroidEntryPoint
class MenuFragment : BaseHiltFragment() {

    /**
     * Scoped to the hosting activity, so these instances are shared with it and with any other
     * fragment of that activity using activityViewModels.
     */
    private val shellViewModel: ShellViewModel by activityViewModels()
    private val lastSeenViewModel: LastSeenViewModel by activityViewModels()
    private val accountViewModel: ActivityViewModel by activityViewModels()

    @Inject
    lateinit var navigationMenuFactory: NavigationMenuFactory

    @Inject
    lateinit var logoUI: NavigationMenuLogoUI

    @Inject
    lateinit var zenbefenUI: ZenbefenUI

    @Inject
    lateinit var appLinksData: AppLinksData

    /**
     * Set in onCreateView and cleared in onDestroyView; every later use goes through a null check
     * so nothing touches a destroyed view.
     */
    private var binding: RecyclerScreenBinding? = null
    private var recyclerListener: RecyclerView.OnItemTouchListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecyclerScreenBinding.inflate(inflater, container, false).also { b ->
            this.binding = b
        }

        val root = binding.root

        root.applyBottomInsetsToViews(binding.content, binding.footer)

        val recyclerView = binding.recyclerView

        recyclerView.adapter = MenuItemAdapter()

        recyclerView.addItemDecoration(
            SpacingItemDecoration(recyclerView.resources.getDimensionPixelOffset(DefaultDimens.menuItemSpacing))
        )

        // The returned listener is kept so onDestroyView can remove it from the RecyclerView. A
        // click whose position yields no item does nothing.
        recyclerListener = recyclerView.addItemClickListener { position, _ ->
            val adapter = recyclerView.adapter as MenuItemAdapter?
            val menuItem = adapter?.getItem(position)
            menuItem?.let { item ->

                if (item is NotificationNavigationMenuItem) {
                    // Clicking a notification item clears the new-events flag before the item is
                    // handled, which feeds back into the hasNewEvents observer below.
                    lastSeenViewModel.clearNewEvents()
                }

                accountViewModel.handleAction(item)
            }
        }

        // The privacy policy is opened as a UrlAction through the same handleAction path as the
        // menu items.
        binding.button.setOnClickListener {
            accountViewModel.handleAction(
                UrlAction(appLinksData.privacyPolicyUrl, getString(DefaultResIds.privacyPolicyTitle))
            )
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the touch listener and the click handler while the views still exist, before
        // the references are cleared.
        binding?.let { b ->
            recyclerListener?.let { b.recyclerView.removeOnItemTouchListener(it) }
            b.button.setOnClickListener(null)
        }
        binding = null
        recyclerListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ask for the window insets to be dispatched again
        ViewCompat.requestApplyInsets(view)

        // The header is shown with its background and logo only when logoUI is enabled; otherwise
        // it is removed from layout with GONE.
        binding?.let { b ->
            if (logoUI.enabled) {
                b.content.visibility = View.VISIBLE
                b.content.setBackgroundResource(logoUI.backgroundColorResId)
                b.image.setImageResource(logoUI.logoResId)
            } else {
                b.content.visibility = View.GONE
            }

            (b.recyclerView.adapter as MenuItemAdapter?)?.let { adapter ->
                val accountRepository = getZenbefenApp().accountRepository
                // The item list is built once per view creation from the application's account
                // repository.
                val menuItems = navigationMenuFactory.createMenuItems(accountRepository)
                adapter.setMenuItems(menuItems)
            }
        }

        // When forcedOneTileUiOn is true, neither observer is registered, so the expanded state
        // and item type 7 are not changed by this fragment.
        if (!zenbefenUI.forcedOneTileUiOn) {
            lastSeenViewModel.hasNewEvents.observe(viewLifecycleOwner) {
                val adapter = binding?.recyclerView?.adapter as MenuItemAdapter?
                adapter?.setExpanded(it)
            }
            shellViewModel.profileSettingsLiveData.observe(viewLifecycleOwner) { settings ->
                val adapter = binding?.recyclerView?.adapter as MenuItemAdapter?
                adapter?.let {
                    if (settings.isSingleDeviceModeOn) {
                        adapter.showItemType(7)
                    } else {
                        adapter.hideItemType(7)
                    }
                }
            }
        }
        shellViewModel.organizationLiveData.observe(viewLifecycleOwner) { organization ->
            (binding?.recyclerView?.adapter as MenuItemAdapter?)?.let { adapter ->
                adapter.setSearchQuery(organization?.name)
                // The account is read once per organization update, not observed, so an account
                // change alone does not re-run this check.
                val currentAccount = shellViewModel.accountLiveData.value
                // Item type 1 is shown only if the orgIds match and the plan exists and is not
                // hidden. Example: a null account and a null organization compare equal, but the
                // plan is null, so it is hidden.
                if (currentAccount?.orgId == organization?.id) {
                    val plan = organization?.plan
                    if (plan != null && !plan.isHidePlan) {
                        adapter.showItemType(1)
                        return@observe
                    }
                }
                adapter.hideItemType(1)
            }
        }
        // Each signUpAvailable value is passed straight to the adapter's setSwitchesChecked.
        shellViewModel.signUpAvailable.observe(viewLifecycleOwner) { signUpAvailable ->
            val adapter = binding?.recyclerView?.adapter as MenuItemAdapter?
            adapter?.setSwitchesChecked(signUpAvailable)
        }
    }
}
