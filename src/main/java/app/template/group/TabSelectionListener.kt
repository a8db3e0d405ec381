package app.template.group

import app.ui.tiles.BaseNavigationFragment
import com.google.android.material.navigation.NavigationBarView

/**
 * The group template's screen of tabs, as the tile template's: subclasses fill the menu in
 * [setupNavigationMenu] and show a tab from [getItemSelectedListener].
 */
abstract class TabSelectionListener : BaseNavigationFragment() {

    abstract fun setupNavigationMenu(navigationView: NavigationBarView)

    abstract fun getItemSelectedListener(): NavigationBarView.OnItemSelectedListener

    override fun createMenu(navigationView: NavigationBarView) = setupNavigationMenu(navigationView)

    override fun getNavigationItemListener() = getItemSelectedListener()

    fun getSelectedItemId(): Int = selectedMenuItemId
}
