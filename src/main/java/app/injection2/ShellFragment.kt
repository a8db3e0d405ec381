/*
 * Builds the navigation bar from the tab list in the activity-scoped ShellViewModel and swaps the
 * child fragment to match the chosen tab. It also drives a timeline badge from LastSeenViewModel
 * and shows device online or offline snackbars from server responses. The tab-list observer shows
 * a lone tab directly, or otherwise calls showTabs. Selecting an item stores the tab in
 * ShellViewModel.tab, so setupNavigation can restore that selection when it rebuilds the menu.
 */
package app.injection2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import cc.zenbefen.shell.ShellFragmentFactory
import app.model.BaseTab
import app.model.NotificationListTab
import app.model.TileListTab
import app.ui.layout.collapseSidePanel
import cc.zenbefen.core.utils.getZenbefenApp
import app.ui.layout.addServerListeners
import app.ui.layout.removeAllFragments
import cc.zenbefen.shell.viewmodel.LastSeenViewModel
import cc.zenbefen.shell.viewmodel.ShellViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.BaseTransientBottomBar
import id.Dimens
import id.Strings
import id.ViewIds
import javax.inject.Inject

internal class ShellFragment : HiltFragmentBase() {

    @Inject
    lateinit var shellFragmentFactory: ShellFragmentFactory

    private val shellViewModel: ShellViewModel by activityViewModels()

    private val lastSeenViewModel: LastSeenViewModel by activityViewModels()

    /**
     * A single lazily created listener maps the menu item back to its tab by id, which works
     * because setupNavigation uses tab.id as the item id. Returning true lets the bar mark the
     * item as selected.
     */
    override val navigationListener: NavigationBarView.OnItemSelectedListener by lazy {
        NavigationBarView.OnItemSelectedListener { menuItem ->
            collapseSidePanel()

            // If no tab has this id, selectedTab is null, and showTab(null) removes all child
            // fragments.
            val selectedTab =
                shellViewModel.tileItemsLiveData.value?.find { it?.id == menuItem.itemId }
            shellViewModel.tab.value = selectedTab
            showTab(selectedTab)
            true
        }
    }

    override fun setupNavigation(navigationView: NavigationBarView) {
        // Until the tab list has a value, the existing menu is left untouched.
        val tabs = shellViewModel.tileItemsLiveData.value ?: return

        // Clearing first keeps repeated calls from adding duplicate items.
        navigationView.menu.clear()

        for (tab in tabs.filterNotNull()) {
            // Every item gets group 0 and order 0, so items keep the order of the tab list.
            val item = navigationView.menu.add(0, tab.id, 0, tab.titleResId)
            val iconImage = if (tab is TileListTab) tab.getIconImage() else null
            item.icon = if (iconImage != null) {
                // type 2: the icon image is a glyph of the icon font
                if (iconImage.type == 2) {
                    IconFontHelper.bottomBarIconFont(
                        navigationView,
                        iconImage.value
                    )
                } else {
                    // Icon images of any other type fall back to the default icon, sized
                    // explicitly to navigationIconSize.
                    ZenbefenIcons.resolveDrawable(context, ZenbefenIcons.getDefaultIcon())?.also {
                        val size = navigationView.resources.getDimensionPixelSize(Dimens.navigationIconSize)
                        it.setBounds(0, 0, size, size)
                    }
                }
            } else {
                // When both resource ids are equal, a plain icon is used; otherwise a state icon
                // switches between the normal and selected resources.
                if (tab.iconResId == tab.selectedIconResId) {
                    IconFontHelper.bottomBarIcon(navigationView, tab.iconResId)
                } else {
                    IconFontHelper.bottomBarStateIcon(
                        navigationView,
                        tab.iconResId,
                        tab.selectedIconResId
                    )
                }
            }
        }

        // After a rebuild, the previous selection is restored only if a tab with the same id is
        // still in the list.
        val selectedTab = shellViewModel.tab.value
        if (selectedTab != null) {
            val alreadyOpenedTab =
                shellViewModel.tileItemsLiveData.value?.find { it?.id == selectedTab.id }
            if (alreadyOpenedTab != null) {
                setCheckedNavigationItem(alreadyOpenedTab.id)
                showTab(alreadyOpenedTab)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the rail a minimum width of 80 dp, converted to pixels.
        binding.navigationRail.minimumWidth = dpToPx(80)


        shellViewModel.tileItemsLiveData.observe(viewLifecycleOwner) {
            when {
                !it.isNullOrEmpty() -> {
                    // With exactly one tab, no navigation choice is needed, so that tab is shown
                    // at once. A null or empty list only turns progress off.
                    if (it.size == 1) {
                        setProgress(false)
                        showTab(it[0])
                    } else {
                        setProgress(true)
                        showTabs()
                    }
                }

                else -> setProgress(false)
            }
        }

        lastSeenViewModel.hasNewEvents.observe(viewLifecycleOwner) { hasNewEvents ->
            if (shellViewModel.timelineLiveData.value == true && shellViewModel.tab.value !is NotificationListTab) {
                setViewVisible(ViewIds.timelineBadge, hasNewEvents)
            }
        }


        addServerListeners(4, 71) { serverResponse ->
            val appUserSettings = getZenbefenApp(this@ShellFragment).accountRepository.profileSettings

            // Returns early when profile settings are not loaded yet or the device-state popup
            // setting is off.
            if (appUserSettings == null || !appUserSettings.isDeviceStateChangePopupOn) {
                return@addServerListeners
            }

            if (serverResponse.isSuccess && serverResponse is DeviceStatusChangedResponse) {
                val deviceName =
                    getZenbefenApp(this@ShellFragment).dashboardRepository.getDeviceName(
                        serverResponse.deviceId
                    )
                // Devices whose name the dashboard repository cannot find produce no snackbar.
                if (deviceName != null) {
                    val snackbar = if (serverResponse.isOnline) {
                        ZenbefenSnackbar.makeSuccessText(
                            binding.rootView,
                            getString(Strings.deviceOnlineMessage, deviceName)
                        )
                    } else {
                        ZenbefenSnackbar.makeInfoText(
                            binding.rootView,
                            getString(Strings.deviceOfflineMessage, deviceName)
                        )
                    }


                    // Anchoring to the bottom navigation places the snackbar above the bar.
                    snackbar.setAnchorView(binding.bottomNavigation)
                    snackbar.duration = BaseTransientBottomBar.LENGTH_LONG
                    snackbar.show()
                }
            }
        }
    }

    private fun showTab(tab: BaseTab?) {
        // A tab's tag, when present, is reported to the session tracker as the screen name.
        tab?.tag?.let { getZenbefenApp(this@ShellFragment).sessionTracker.trackScreen(it) }

        val fragmentToShow =
            if (tab == null) null else shellFragmentFactory.createFragment(
                requireActivity(),
                tab,
                true
            )

        if (tab is NotificationListTab) { // user open timeline tab
            lastSeenViewModel.clearNewEvents()
            setViewVisible(ViewIds.timelineBadge, false)
        }

        // A null tab or no created fragment clears the container, and the transaction runs only
        // when there are child fragments to remove.
        if (fragmentToShow == null) {
            if (childFragmentManager.fragments.isNotEmpty()) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.removeAllFragments(childFragmentManager)
                transaction.commit()
            }
        } else {
            showFragment(fragmentToShow)
        }
    }

}
