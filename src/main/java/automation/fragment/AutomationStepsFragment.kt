/*
 * Hosts one step fragment at a time in a container view and switches steps as the shared
 * automation view model's state changes. The binding is created in onCreateView and cleared in
 * onDestroyView. onViewCreated observes stateLiveData with the view's lifecycle, so onState runs
 * only while the view exists, and it gets the latest state again when the view is recreated.
 */
package automation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.SyncEvent
import app.binding3.FragmentContainerBinding
import app.resources.Ids
import cc.zenbefen.automation.viewmodel.AutomationViewModel

/**
 * A new automation made in steps: each state of the automation's view model ([onState]) shows
 * its step's fragment in the container ([show]).
 */
abstract class AutomationStepsFragment : Fragment() {

    /**
     * Scoped to the activity, so this host and every step it shows work on the same automation.
     */
    protected val viewModel: AutomationViewModel by activityViewModels()
    private var binding: FragmentContainerBinding? = null

    protected abstract fun onState(state: SyncEvent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onState(it) }
    }

    /** The step shown now, if any. */
    protected fun currentStep(): Fragment? = childFragmentManager.findFragmentById(Ids.container)

    protected fun show(step: Fragment) {
        // replace removes any step already in the container before adding the new one. commit is
        // asynchronous, so currentStep may still return the old step right after show.
        childFragmentManager.beginTransaction().replace(Ids.container, step).commit()
    }
}
