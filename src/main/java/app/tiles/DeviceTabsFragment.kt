/*
 * Builds the bottom navigation for one device. Tabs from the injected factory are filtered by the
 * account role's permissions and turned into menu items with icons, and the first tab is shown at
 * once. Selecting an item looks up the tab with the same id and asks the fragment factory for its
 * fragment, passing the device id. The tabs array is shared between setupNavigation and the
 * listener, so only ids from the latest filtered list are matched.
 */
package app.tiles

import android.view.Menu
import androidx.core.os.bundleOf
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.core.utils.requireZenbefenApp
import app.util.roleHasPermission
import com.zenbefen.android.model.core.permissions.Permission
import com.google.android.material.navigation.NavigationBarView
import app.screen.ScreenFragmentFactory
import app.screen.ScreenTabsFactory
import navtabs.CustomIconTab
import navtabs.ManagedTab
import navtabs.OrdersTab
import navtabs.Tab2
import id.Dimens
import javax.inject.Inject

class DeviceTabsFragment : TabsFragmentBase() {

    companion object {
        fun newInstance(deviceId: Int) = DeviceTabsFragment().apply {
            // This key is "deviceId", unlike the "device_id" key used by the other fragments here;
            // getDeviceId reads this key.
            arguments = bundleOf("deviceId" to deviceId)
        }
    }

    /**
     * The listener is built once on first access, so createMenuListener returns the same instance
     * on every call. It returns true only when a tab with the item's id exists, which lets
     * NavigationBarView mark that item selected.
     */
    private val menuListenerLazy = lazy {
        NavigationBarView.OnItemSelectedListener {
            tabs.firstOrNull { tab -> tab.id == it.itemId }
                ?.let { item ->
                    showTab(item)
                    return@OnItemSelectedListener true
                }

            return@OnItemSelectedListener false
        }
    }

    private var tabs = arrayOf<Tab2>()

    /**
     * Yields -1 when arguments are null or the key is absent, for example when the fragment was
     * created without newInstance.
     */
    private fun getDeviceId() = arguments?.getInt("deviceId", -1) ?: -1

    @Inject
    lateinit var screenTabsFactory: ScreenTabsFactory

    @Inject
    lateinit var screenFragmentFactory: ScreenFragmentFactory

    private fun showTab(item: Tab2) {
        // The factory may return null for a tab; in that case nothing changes and the current
        // fragment stays.
        val fragment = screenFragmentFactory.create(item, getDeviceId())
        if (fragment != null) {
            showFragment(fragment)
        }
    }

    override fun setupNavigation(navigationView: NavigationBarView) {
        // The when has no else branch, so Tab2 must have exactly these three subtypes for it to
        // compile as an expression. CustomIconTab is always kept; the other two need MANAGE_TOURS
        // or VIEW_ORDERS on the account role.
        tabs = screenTabsFactory.createTabs()
            .filter { tab ->
                when (tab) {
                    is CustomIconTab -> true
                    is ManagedTab -> requireZenbefenApp().accountRepository.role.roleHasPermission(Permission.MANAGE_TOURS)
                    is OrdersTab -> requireZenbefenApp().accountRepository.role.roleHasPermission(Permission.VIEW_ORDERS)
                }
            }.toTypedArray()

        if (tabs.isEmpty()) {
            // has nothing to show
            setTabsVisible(false)
            return
        }

        // The first tab is shown before any menu items are added, so a lone tab still gets its
        // fragment even though the bar is hidden.
        showTab(tabs[0])

        if (tabs.size == 1) {
            // no need to show the tab if we have only 1
            setTabsVisible(false)
        } else {
            with(navigationView.menu) {
                // Clearing first keeps repeated setupNavigation calls from adding duplicate items.
                clear()

                tabs.forEach { tab ->
                    add(Menu.NONE, tab.id, Menu.NONE, tab.title).apply {
                        icon = when (tab) {
                            is CustomIconTab -> {
                                val iconImage = tab.iconImage

                                if (iconImage == null) {
                                    IconFontHelper.bottomBarIcon(navigationView, tab.iconId)
                                } else {
                                    // Only image type 2 is rendered from iconImage.value through
                                    // the icon font. Every other type ignores the value and uses
                                    // the default icon.
                                    if (iconImage.type == 2) {
                                        IconFontHelper.bottomBarIconFont(
                                            navigationView,
                                            iconImage.value,
                                        )
                                    } else {
                                        // fall back to the default icon, sized to the tab icon dimension
                                        val iconDrawable = ZenbefenIcons.resolveDrawable(
                                            navigationView.context,
                                            ZenbefenIcons.getDefaultIcon(),
                                        )

                                        if (iconDrawable != null) {
                                            val imageSize = navigationView.resources
                                                .getDimensionPixelSize(Dimens.navigationIconSize)

                                            // The bounds form a square of navigationIconSize
                                            // pixels, for example 24 by 24 if that dimension
                                            // resolves to 24px. If resolveDrawable returns null,
                                            // the item gets no icon.
                                            iconDrawable.setBounds(
                                                0,
                                                0,
                                                imageSize,
                                                imageSize,
                                            )
                                        }

                                        iconDrawable
                                    }
                                }
                            }

                            is ManagedTab,
                            is OrdersTab,
                                -> IconFontHelper.bottomBarIcon(navigationView, tab.iconId)
                        }
                    }
                }
            }

            setTabsVisible(true)
        }
    }

    override fun createMenuListener() = menuListenerLazy.value
}
