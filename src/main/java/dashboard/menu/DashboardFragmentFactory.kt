/*
 * Implements FragmentProvider by passing each request on: dashboard types go to
 * DashboardTypeFragments and error messages go to ErrorFragments. Each method returns the fragment
 * built there unchanged.
 */
package dashboard.menu

import androidx.fragment.app.Fragment
import app.dashboard.DashboardTypeFragments
import app.dashboard.ErrorFragments
import app.menu.FragmentProvider
import com.zenbefen.android.model.core.enums.DashBoardType

class DashboardFragmentFactory : FragmentProvider {

    override fun createFragmentFor(dashBoardType: DashBoardType): Fragment {
        return DashboardTypeFragments.createFragmentFor(dashBoardType)
    }

    override fun createFragment(errorMessage: String): Fragment {
        return ErrorFragments.createFragment(errorMessage)
    }

}
