/*
 * Hosts the tile template constructor as a navigation screen whose four tabs swap child fragments
 * inside layoutContent. createMenu adds the tabs, and both the item listener and the template
 * observer route through showFragmentForMenuItem, which does the swapping. The template lives in
 * an activity-scoped view model, so this host and its child screens read and edit the same
 * instance. The mode field remembers the last mode seen, so the current tab is rebuilt only when
 * the template's mode actually changes. Every pause saves the template through the view model.
 */
package app.ui.tiles

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.bindImeAnimation
import cc.zenbefen.theme.material.clearInsetsListener
import cc.zenbefen.theme.material.dpToPx
import app.ids.LetterIds
import app.ids.ResourceIds
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.google.android.material.navigation.NavigationBarView

class TileTemplateConstructorFragment : BaseNavigationFragment() {

    private val viewModel by activityViewModels<TileTemplateConstructorViewModel>()
    /**
     * Null until the first template arrives, so the first template with a non-null mode always
     * rebuilds the current tab.
     */
    private var mode: TileMode? = null

    interface TileConstructorListener {
        fun onTemplateSaved()
        fun onTemplateCancelled()
    }

    ///////////////////////////////////////////////////////////////
    //
    // LIFECYCLE
    //
    ///////////////////////////////////////////////////////////////
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationEnabled(true)

        // Keeps the content above the keyboard, minus the space already taken by the bottom navigation
        binding.root.bindImeAnimation { bottomInset ->
            binding.layoutContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a 300 px keyboard inset and a 56 px bottom bar give a 244 px
                // margin; with no keyboard, 0 - 56 is clamped to 0 rather than going negative.
                bottomMargin =
                    (bottomInset - binding.bottomNavigation.measuredHeight).coerceAtLeast(0)
            }
        }

        binding.navigationRail.minimumWidth = dpToPx(72)

        // Tab fragments are built for one mode, so a mode change re-shows the selected tab to
        // replace them; observing with viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.getTemplate().observe(viewLifecycleOwner) {
            if (it.mode != mode) {
                mode = it.mode
                showFragmentForMenuItem(selectedMenuItemId)
            }
        }
    }

    override fun onDestroyView() {
        // Removes the listener installed by bindImeAnimation in onViewCreated before super tears
        // the view down.
        binding.root.clearInsetsListener()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps edits when the user leaves the screen or the app goes to the
        // background.
        viewModel.saveTemplate()
    }

    ///////////////////////////////////////////////////////////////
    //
    // Content
    //
    ///////////////////////////////////////////////////////////////
    override fun createMenu(navigationView: NavigationBarView) {
        // All four items share group 0 and order 0, so they show in insertion order: content,
        // template, widgets, settings.
        val menu = navigationView.menu
        menu.add(
            0,
            LetterIds.contentTab,
            0,
            ResourceIds.contentTabTitle
        ).apply {
            icon = IconFontHelper.bottomBarStateIcon(
                navigationView,
                ResourceIds.contentTabIcon,
                ResourceIds.contentTabIconAlt
            )
        }
        menu.add(
            0,
            LetterIds.templateTab,
            0,
            ResourceIds.templateTabTitle
        ).apply {
            icon = IconFontHelper.bottomBarStateIcon(
                navigationView,
                ResourceIds.templateTabIcon,
                ResourceIds.templateTabIconAlt
            )
        }
        menu.add(
            0,
            LetterIds.widgetsTab,
            0,
            ResourceIds.widgetsTabTitle
        ).apply {
            // Unlike the other tabs, widgets gets a single icon instead of a pair of state icons.
            icon = IconFontHelper.bottomBarIcon(navigationView, ResourceIds.widgetsTabIcon)
        }
        menu.add(
            0,
            LetterIds.settingsTab,
            0,
            ResourceIds.settingsTabTitle
        ).apply {
            icon = IconFontHelper.bottomBarStateIcon(
                navigationView,
                ResourceIds.settingsTabIcon,
                ResourceIds.settingsTabIconAlt
            )
        }
    }

    override fun getNavigationItemListener(): NavigationBarView.OnItemSelectedListener {
        return menuItemSelectionListener
    }

    /**
     * Lazy, so every call to getNavigationItemListener returns the same listener instance.
     */
    private val menuItemSelectionListener by lazy {
        NavigationBarView.OnItemSelectedListener {
            showFragmentForMenuItem(it.itemId)
            // Returning true tells the navigation bar to show the tapped item as selected.
            return@OnItemSelectedListener true
        }
    }

    /**
     * Each call commits a new fragment in place of whatever layoutContent holds, even when the
     * same tab is picked again; an id matching no tab leaves the content unchanged.
     */
    private fun showFragmentForMenuItem(@IdRes menuItemId: Int) {
        if (menuItemId == LetterIds.contentTab) {
            childFragmentManager
                .beginTransaction()
                .replace(binding.layoutContent.id, TileContentFragmentFactory())
                .commit()
        } else if (menuItemId == LetterIds.templateTab) {
            childFragmentManager
                .beginTransaction()
                .replace(binding.layoutContent.id, TileTemplateFragmentProvider())
                .commit()
        } else if (menuItemId == LetterIds.widgetsTab) {
            childFragmentManager
                .beginTransaction()
                .replace(binding.layoutContent.id, WidgetHolder())
                .commit()
        } else if (menuItemId == LetterIds.settingsTab) {
            childFragmentManager
                .beginTransaction()
                .replace(binding.layoutContent.id, TileSettingsFragment())
                .commit()
        }
    }

}
