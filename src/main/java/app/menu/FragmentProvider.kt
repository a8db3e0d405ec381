/*
 * Builds fragments either from a class name or for a dashboard type.
 */
package app.menu

import androidx.fragment.app.Fragment

import com.zenbefen.android.model.core.enums.DashBoardType

interface FragmentProvider {

    fun createFragment(className: String): Fragment

    fun createFragmentFor(dashBoardType: DashBoardType): Fragment
}
