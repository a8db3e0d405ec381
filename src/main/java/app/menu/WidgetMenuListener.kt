/*
 * Receives menu actions: plain menus carry a tag, while widget menus add an id, an optional value
 * and the dashboard layout.
 */
package app.menu

import androidx.fragment.app.Fragment

import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout

import com.zenbefen.android.model.core.widget.interfaces.Menu

interface WidgetMenuListener {

    fun handleMenuAction(menu: Menu, parent: Fragment, menuTag: String)

    fun handleWidgetMenuAction(menu: Menu, id: Int, value: String?, parent: Fragment,
                               layoutListener: AbstractWidgetsDashboardLayout)

}
