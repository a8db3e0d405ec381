/*
 * Builds the contractor pieces on request: WidgetProviders as the item source, a fragment factory
 * for the detail, summary and per-contractor screens, and a visibility interceptor. Each create
 * call returns a new instance, and nothing is cached or shared between calls.
 */
package app.di

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.business.Contractor
import contractor.FragmentFactory
import contractor.ItemsProvider
import contractorui.ContractorDetailFragment
import contractorui.ContractorFragment
import contractorui.ContractorSummaryFragment
import app.organization.interceptor.UserListInterceptor
import app.widgets.providers.WidgetProviders

class ContractorFactory {

    fun createContractorRepository(): ItemsProvider {
        return WidgetProviders()
    }

    fun createContractorFragments(): FragmentFactory {
        return ContractorFragmentsImpl()
    }

    fun createContractorVisibility(): UserListInterceptor {
        return ContractorVisibilityImpl()
    }

    /**
     * Has no body, so every member it has comes from the defaults of UserListInterceptor.
     */
    private class ContractorVisibilityImpl : UserListInterceptor


    private class ContractorFragmentsImpl : FragmentFactory {
        override fun createDetailFragment(): Fragment {
            return ContractorDetailFragment()
        }

        override fun createSummaryFragment(): Fragment {
            return ContractorSummaryFragment()
        }

        /**
         * The contractor reaches the screen only through ContractorFragment.newInstance, not
         * through a constructor.
         */
        override fun createContractorFragment(contractor: Contractor): Fragment {
            return ContractorFragment.newInstance(contractor)
        }
    }

}
