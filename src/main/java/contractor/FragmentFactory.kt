package contractor

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.business.Contractor

interface FragmentFactory {
    fun createDetailFragment(): Fragment

    fun createSummaryFragment(): Fragment

    /**
     * Nullable return: a contractor may have no fragment of its own.
     */
    fun createContractorFragment(contractor: Contractor): Fragment?
}
