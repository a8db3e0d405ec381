package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarItemView

@SuppressLint("RestrictedApi")
internal class ZenbefenBottomNavigationMenuView constructor(
    context: Context
) : BottomNavigationMenuView(context) {

    /**
     * Every item in this bottom navigation menu is built as a BottomBarItemView.
     */
    override fun createNavigationBarItemView(context: Context): NavigationBarItemView
        = BottomBarItemView(context)
}
