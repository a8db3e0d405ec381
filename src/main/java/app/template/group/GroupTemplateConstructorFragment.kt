/*
 * Hosts a group template editor with two pages, settings and constructor, chosen from a bottom
 * navigation bar. A tap on a menu item, or a change in the observed template's mode, replaces the
 * child fragment in the content layout. The template comes from a view model scoped to the
 * activity, so it outlives this fragment, and changes are saved to it each time the fragment
 * pauses. The content's bottom margin follows the keyboard height so the edited fields stay
 * visible.
 */
package app.template.group

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.zenbefen.android.R
import cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.bindImeAnimation
import cc.zenbefen.theme.material.clearInsetsListener
import cc.zenbefen.theme.material.dpToPx
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.google.android.material.navigation.NavigationBarView

class GroupTemplateConstructorFragment : TabSelectionListener() {

    interface Callbacks {
        fun onBackToTemplates()

        fun onTemplateSaved()
    }

    private val viewModel: GroupTemplateConstructorViewModel by activityViewModels()

    /**
     * Created lazily so that every call to getItemSelectedListener returns the same listener;
     * returning true lets the tapped item show as selected.
     */
    private val navigationListener = lazy {
        NavigationBarView.OnItemSelectedListener { menuItem: MenuItem ->
            showFragmentForMenuItem(menuItem.itemId)
            true
        }
    }

    /**
     * Last mode seen on the template; it starts as null, so the first template delivered always
     * shows a page.
     */
    private var mode: GroupMode? = null

    @Suppress("MagicNumber")
    override fun setupNavigationMenu(navigationView: NavigationBarView) {
        navigationView.run {
            menu.run {
                add(0, R.id.menu_settings, 0, R.string.menu_settings)
                    .setIcon(IconFontHelper.bottomBarIcon(navigationView, R.string.icon_settings))

                add(0, R.id.menu_constructor, 0, R.string.menu_constructor)
                    .setIcon(IconFontHelper.bottomBarIcon(navigationView, R.string.icon_constructor))
            }
        }
    }

    override fun getItemSelectedListener() = navigationListener.value

    override fun onDestroyView() {
        // Clears the insets listener installed by bindImeAnimation before the base class releases
        // the views.
        binding.root.clearInsetsListener()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Saving here covers leaving the screen, switching apps and rotation, since each passes
        // through onPause.
        viewModel.saveChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationEnabled(true)

        // Lift the content above the keyboard, minus the space already taken by the bottom navigation
        binding.root.bindImeAnimation { keyboardHeight ->
            binding.layoutContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // A keyboard of 800 px over a 150 px navigation bar gives a margin of 650; with
                // the keyboard hidden, 0 - 150 is clamped to 0.
                bottomMargin = (keyboardHeight - binding.bottomNavigation.measuredHeight)
                    .coerceAtLeast(0)
            }
        }
        binding.navigationRail.minimumWidth = 72.dpToPx

        viewModel.getTemplateLiveData().observe(viewLifecycleOwner) { template ->
            if (template.mode != mode) {
                mode = template.mode
                showFragmentForMenuItem(getSelectedItemId())
            }
        }
    }

    private fun showFragmentForMenuItem(menuItemId: Int) {
        when (menuItemId) {
            R.id.menu_settings -> {
                // replace removes the previous child page, so only one page sits in the content
                // layout at a time.
                val transaction = childFragmentManager.beginTransaction()
                transaction
                    .replace(
                        binding.layoutContent.id,
                        GroupModeSettingsFragment()
                    )
                transaction.commit()
            }
            R.id.menu_constructor -> {
                val transaction = childFragmentManager.beginTransaction()
                transaction
                    .replace(
                        binding.layoutContent.id,
                        ConstructorBaseActivity()
                    )
                transaction.commit()
            }
        }
    }
}
