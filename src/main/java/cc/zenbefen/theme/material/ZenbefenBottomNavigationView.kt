/*
 * A bottom navigation bar that swaps the library's default menu view for
 * ZenbefenBottomNavigationMenuView by overriding the factory method.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenuView

class ZenbefenBottomNavigationView : BottomNavigationView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The factory method is restricted library API, so the lint warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    override fun createNavigationBarMenuView(context: Context): NavigationBarMenuView {
        return ZenbefenBottomNavigationMenuView(context)
    }

}
