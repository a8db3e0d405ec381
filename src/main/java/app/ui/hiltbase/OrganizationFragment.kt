/*
 * Hosts the organization screens in a toolbar, an optional tab strip and one child-fragment
 * container, all driven by the activity-scoped OrganizationViewModel. Tab selections are written
 * into selectedTab. Each profile, members or contractor value then swaps the child fragment and
 * resets or fills the toolbar menu. Toolbar clicks go through private companion functions that
 * receive the fragment explicitly. View state lives in _binding, which exists only from
 * onCreateView to onDestroyView, and the organization is saved on every pause.
 */
package app.ui.hiltbase

import app.viewmodel.ActivityViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.organization.viewmodel.OrganizationViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyBottomInsetsToViews as applyAppBarLayoutInsets
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.google.android.material.tabs.TabLayout
import contractor.FragmentFactory
import dagger.hilt.android.AndroidEntryPoint
import app.binding6.TabbedFragmentBinding
import app.organization.interceptor.UserListInterceptor
import javax.inject.Inject
import app.ui.layout.ConstraintPercentWidthListener
import app.ui.layout.LayoutStrategy
import app.ui.layout.TabModeStrategy
import layout.addSummaryFragment
import app.ui.layout.finishActivity
import app.ui.layout.getZenbefenApp as getBlynkApp
import layout.observeResponse as subscribeServerResponse
import organization.OrganizationListFragment
import com.zenbefen.android.R
import app.organization.state.OrganizationContractorScreen
import app.organization.state.OrganizationMembersScreen
import app.organization.state.OrganizationProfileScreen
import app.organization.state.OrganizationScreen
import app.organization.state.ResetOrganizationAction
import support.SupportFragment

@AndroidEntryPoint
class OrganizationFragment : HiltBaseFragment() {

    companion object {
        private fun showCurrentContentFor(f: OrganizationFragment) = f.showCurrentContent()

        private fun showListContentFor(f: OrganizationFragment) = f.showListContent()

        private fun showOverviewFor(f: OrganizationFragment) = f.showOverviewContent()

        /**
         * For org_manage_users the click is always reported as handled, and
         * ResetOrganizationAction is posted only when the interceptor declines it. Any other item
         * id returns false, so the toolbar treats it as unhandled.
         */
        private fun onMenuItemClick(f: OrganizationFragment, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.org_manage_users -> {
                    if (f.userListInterceptor.intercept(f.requireContext())) {
                        return true
                    }
                    f.accountViewModel.postAction(ResetOrganizationAction)
                    return true
                }
            }
            return false
        }

        private fun onNavigationClick(f: OrganizationFragment, v: View) {
            f.finishActivity()
        }
    }

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    @Inject
    lateinit var userListInterceptor: UserListInterceptor

    private var _binding: TabbedFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val organizationViewModel: OrganizationViewModel by activityViewModels()
    private val accountViewModel: ActivityViewModel by activityViewModels()

    /**
     * Lazy, so one listener instance is reused. Removal in the tab rebuild and in onDestroyView
     * needs that identical object.
     */
    private val tabListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                val screen = tab.tag
                // Tabs whose tag is not an OrganizationScreen are ignored. Otherwise the tag
                // becomes selectedTab, which the observer in onViewCreated turns into content.
                if (screen is OrganizationScreen) {
                    (organizationViewModel.selectedTab as MutableLiveData<OrganizationScreen>).value = screen
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }
    }

    private fun showCurrentContent() {
        binding.toolbar.menu.clear()

        val fragment = fragmentFactory.createDetailFragment()
        // With no detail fragment from the factory, the summary fragment is added through
        // addSummaryFragment instead of replacing the container.
        if (fragment == null) {
            childFragmentManager.beginTransaction().also {
                it.addSummaryFragment(childFragmentManager)
            }.commit()
        } else {
            childFragmentManager.beginTransaction().also {
                it.replace(binding.fragmentContainer.id, fragment)
            }.commit()
        }
    }

    private fun showListContent() {
        binding.toolbar.menu.clear()

        childFragmentManager.beginTransaction().also {
            it.replace(binding.fragmentContainer.id, OrganizationListFragment())
        }.commit()
    }

    private fun showOverviewContent() {
        // The manage-users menu is inflated only when userInviteSupported is exactly true; false
        // or unset adds nothing.
        if (organizationViewModel.userInviteSupported.value == true) {
            binding.toolbar.inflateMenu(R.menu.menu_settings_panel)
            binding.toolbar.setMenuItemIcon(R.id.org_manage_users, R.string.icon_users)
        }
        childFragmentManager.beginTransaction().also {
            it.replace(binding.fragmentContainer.id, SupportFragment())
        }.commit()
    }

    override fun createOrientationHelper(): LayoutStrategy {
        return TabModeStrategy(binding.tabLayout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        _binding = TabbedFragmentBinding.inflate(inflater, container, false)

        binding.root.applyAppBarLayoutInsets(binding.appBar)

        binding.root.addOnLayoutChangeListener(
            ConstraintPercentWidthListener(
                binding.fragmentContainer.id,
                binding.contentContainer
            )
        )
        binding.toolbar.apply {
            setNavigationBack()

            setNavigationOnClickListener {
                onNavigationClick(this@OrganizationFragment, it)
            }

            setOnMenuItemClickListener {
                onMenuItemClick(this@OrganizationFragment, it)
            }
        }
        return binding.root
    }

    /**
     * Listeners are detached from the old views before the binding reference is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)

            tabLayout.removeOnTabSelectedListener(tabListener)
        }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // saveOrganization runs on every pause, whichever screen is showing.
        organizationViewModel.saveOrganization()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        userListInterceptor.register(this)

        organizationViewModel.tabs.observe(viewLifecycleOwner) { list ->
            if (list.size < 2) {
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.tabLayout.apply {
                    // Detached during the rebuild because removing and adding tabs can change the
                    // selection, which would otherwise be written back into selectedTab.
                    removeOnTabSelectedListener(tabListener)

                    removeAllTabs()
                    list.forEach {
                        // A tab is pre-selected only if it equals the current selectedTab. For
                        // example, with tabs profile and members and members selected, the second
                        // tab is selected.
                        this.addTab(
                            newTab().setTag(it).setText(it.layoutId),
                            organizationViewModel.selectedTab.value == it
                        )
                    }
                    addOnTabSelectedListener(tabListener)

                    visibility = View.VISIBLE
                }
            }
        }
        organizationViewModel.selectedTab.observe(viewLifecycleOwner) {
            // Every selectedTab change is tracked with the screen's tag before the content is
            // swapped.
            getBlynkApp().sessionTracker.trackScreen(it.tag)

            // Profile shows the list, members shows the support content with its optional menu,
            // and contractor shows the detail or summary; other screen types leave the content
            // unchanged.
            when (it) {
                is OrganizationProfileScreen -> showListContentFor(this)
                is OrganizationMembersScreen -> showOverviewFor(this)
                is OrganizationContractorScreen -> showCurrentContentFor(this)
            }
        }

        // Only an OrganizationResponse with a non-null objectBody produces a message.
        subscribeServerResponse(170) { response ->
            if (response is OrganizationResponse) {
                response.objectBody?.let { item ->
                    val id = item.id
                    val mainId = organizationViewModel.mainOrgId.value
                    // Example: mainOrgId 5 and created id 7 gives the named created message, equal
                    // ids give the main-created message, and a null mainOrgId always gives the
                    // named one.
                    val message =
                        if (mainId == null || id != mainId) getString(
                            R.string.organization_header_msg_created,
                            item.name
                        ) else getString(R.string.organization_header_msg_main_created)

                    ZenbefenSnackbar.makeInfoText(
                        binding.root,
                        message
                    )
                        .setDuration(0)
                        .show()
                }
            }
        }
    }
}
