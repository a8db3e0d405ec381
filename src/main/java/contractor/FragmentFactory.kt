package contractor

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.business.Contractor

/**
 * Makes the organization screen's contractor panels: the contractors' summary (where one is
 * invited), a contractor's details, and the screen of one contractor.
 */
interface FragmentFactory {
    fun createDetailFragment(): Fragment?

    fun createSummaryFragment(): Fragment?

    fun createContractorFragment(contractor: Contractor): Fragment?
}
