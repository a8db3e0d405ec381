package app.injection2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding3.BottomNavRailBinding
import com.zenbefen.android.R
import com.google.android.material.navigation.NavigationBarView

/**
 * A screen of tabs: the tab content in the fragment container and the tabs in the bottom
 * navigation, or in the navigation rail on a wide window. Subclasses fill the menu in
 * [setupNavigation] and react to a picked tab through [navigationListener].
 */
abstract class TabsFragmentBase : Fragment() {

    private var _binding: BottomNavRailBinding? = null

    protected val binding: BottomNavRailBinding
        get() = _binding!!

    abstract val navigationListener: NavigationBarView.OnItemSelectedListener

    abstract fun setupNavigation(navigationView: NavigationBarView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomNavRailBinding.inflate(inflater, container, false)
        _binding = binding
        // Both navigation views stay hidden until showTabs picks one.
        binding.bottomNavigation.visibility = View.GONE
        binding.navigationRail.visibility = View.GONE
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The rail on a window at least 600dp wide, the bottom navigation otherwise.
     */
    private val navigationView: NavigationBarView
        get() = if (resources.configuration.screenWidthDp >= 600) binding.navigationRail else binding.bottomNavigation

    /**
     * Shows the tabs in the navigation view that fits the window and lets the subclass build its
     * menu; the listener is attached after the menu is built, so building it picks no tab.
     */
    fun showTabs() {
        val navigation = navigationView
        val other: View = if (navigation === binding.navigationRail) binding.bottomNavigation else binding.navigationRail
        other.visibility = View.GONE
        navigation.visibility = View.VISIBLE
        navigation.setOnItemSelectedListener(null)
        setupNavigation(navigation)
        navigation.setOnItemSelectedListener(navigationListener)
    }

    fun hideTabs() {
        binding.bottomNavigation.visibility = View.GONE
        binding.navigationRail.visibility = View.GONE
    }

    /**
     * Marks the menu item of a tab as picked without calling the listener.
     */
    fun setCheckedNavigationItem(itemId: Int) {
        navigationView.menu.findItem(itemId)?.isChecked = true
    }

    /**
     * A menu item id shows or hides that tab's badge; any other id a view of this screen.
     */
    fun setViewVisible(viewId: Int, visible: Boolean) {
        val navigation = _binding?.let { navigationView } ?: return
        if (navigation.menu.findItem(viewId) != null) {
            navigation.getOrCreateBadge(viewId).isVisible = visible
        } else {
            view?.findViewById<View>(viewId)?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * A progress indicator over the tab content (the layout's navProgress, laid out as the tab
     * container), until a tab's fragment is shown.
     */
    fun setProgress(visible: Boolean) {
        val binding = _binding ?: return
        binding.rootView.requireViewById<View>(R.id.navProgress).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows a tab's fragment in the content container, in place of the previous one.
     */
    fun showFragment(fragment: Fragment) {
        setProgress(false)
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }
}
