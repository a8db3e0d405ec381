/*
 * Walks the user through the device's meta fields one step at a time, showing each field as a
 * child fragment inside fragment_container. The activity-scoped view model holds the field list
 * and the current index; both the primary button and the back-press callback change that index and
 * then call showStep. The primary button validates the current step, passes its meta field to
 * handleServerAction, and then either moves forward or tells the activity through
 * OnDeviceSetupListener that setup is complete. Child fragments are tagged by index, so that
 * lookup and replacement agree on which step is showing.
 */
package app.inject.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.inject.MetaFieldFragment
import app.inject.MetaFieldFragmentFactory
import com.zenbefen.android.R
import app.ui.binding2.FragmentHostBinding2
import app.ui.layout.addPaddingLayoutListener
import app.ui.layout.handleServerAction
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.applyBottomMarginInsets
import com.zenbefen.android.model.protocol.action.device.EditDeviceMetaFieldAction

class MetaFieldSetupFragment : HiltFragmentBase() {
    /**
     * Must be assigned before showStep runs, or the lateinit access throws.
     */
    lateinit var metaFieldFragmentFactory: MetaFieldFragmentFactory

    private val viewModel: MetaFieldListViewModel by activityViewModels()
    /**
     * Lazy, so one callback instance lives as long as the fragment and is re-registered with each
     * new view; it starts disabled.
     */
    private val backPressCallback: BackPressCallback by lazy { BackPressCallback(this) }
    private var binding: FragmentHostBinding2? = null

    // Keeps the content's bottom padding equal to the height of the bottom frame
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        // The third and fifth lambda arguments are the new top and bottom; for example, top 1200
        // and bottom 1344 give a bottom padding of 144.
        View.OnLayoutChangeListener { _, _, t, _, b, _, _, _, _ ->
            binding?.contentLayout?.let { cl ->
                cl.updatePadding(bottom = b - t)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHostBinding2.inflate(inflater, container, false).also { this.binding = it }

        binding.root.addPaddingLayoutListener(binding.scrollView)
        binding.root.applyAppBarInsets(binding.appBar, binding.frameView)
        binding.scrollView.applyBottomMarginInsets()

        binding.toolbar.apply {
            setBackNavigation()
            setNavigationOnClickListener {
                (activity as? OnDeviceSetupListener)?.onNavigationBack()
            }
        }

        binding.frameView.addOnLayoutChangeListener(layoutChangeListener)

        binding.primaryButton.setOnClickListener {
            // A missing index is treated as the first step.
            val curSelectedIndex = viewModel.selectedIndex.value ?: 0

            // If no matching child is found, nothing is saved, but the flow still advances.
            val metaFieldFragment = childFragmentManager.findFragmentByTag(formatTag(curSelectedIndex)) as? MetaFieldFragment<*>
            if (metaFieldFragment != null) {
                // Invalid input keeps the user on the current step.
                if (!metaFieldFragment.validate()) return@setOnClickListener
                val metaField = metaFieldFragment.metaField
                // A null field skips the server action but still advances.
                if (metaField != null) {
                    val deviceId = viewModel.deviceId.value ?: 0
                    handleServerAction(EditDeviceMetaFieldAction(deviceId, metaField))
                }
            }

            val newIndex: Int = curSelectedIndex + 1
            val listSize = viewModel.metaFields.value?.size() ?: 0
            // With three fields, pressing on index 2 gives 3 >= 3, so setup completes; a null list
            // gives size 0, so any press completes.
            if (newIndex >= listSize) {
                (activity as? OnDeviceSetupListener)?.onDeviceSetupComplete()
            } else {
                // The index is set first so the progress observer shows the new step number.
                viewModel.selectedIndex.value = newIndex
                showStep(newIndex)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches every listener set in onCreateView, then drops the binding, which the listeners
        // read through safe calls.
        binding?.let { b ->
            b.toolbar.setNavigationOnClickListener(null)
            b.primaryButton.setOnClickListener(null)
            b.frameView.removeOnLayoutChangeListener(layoutChangeListener)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // Progress is one-based: index 0 shows step 1.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { binding?.progressLayout?.step = it + 1 }

        val steps = viewModel.metaFields.value?.size() ?: 0
        binding?.progressLayout?.let { p ->
            p.stepsCount = steps
            // The progress bar is hidden when there are fewer than two steps.
            p.visibility = if (steps < 2) View.GONE else View.VISIBLE
        }

        // Runs only when there are no children; after recreation the fragment manager restores the
        // shown step, and replacing it would discard that state. An out-of-range stored index
        // falls back to step 0.
        if (childFragmentManager.fragments.isEmpty()) {
            val selected = (viewModel.selectedIndex.value ?: 0)
            if (selected in 0..<steps) {
                showStep(selected)
            } else {
                showStep(0)
            }
        }

        // Bound to the view lifecycle, so it is removed with the view and added again on each
        // onViewCreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private fun showStep(index: Int) {
        // Disabled on the first step, so back presses there reach the activity's other handlers.
        backPressCallback.isEnabled = index > 0

        val metaFields = viewModel.metaFields.value
        if (metaFields != null) {
            val metaField = metaFields.valueAt(index)
            val name = formatTag(index)

            val f = metaFieldFragmentFactory.create(metaField)
            // A null result from the factory leaves the current child in place.
            if (f != null) {
                childFragmentManager.commit {
                    replace(R.id.fragment_container, f, name)
                }
            }
        }
    }

    private class BackPressCallback(private val fragment: MetaFieldSetupFragment) : OnBackPressedCallback(false) {

        /**
         * Moves back one step; at index 0 it does nothing.
         */
        override fun handleOnBackPressed() {
            val curSelectedIndex = fragment.viewModel.selectedIndex.value ?: 0
            if (curSelectedIndex > 0) {
                val newIndex: Int = curSelectedIndex - 1
                fragment.viewModel.selectedIndex.value = newIndex
                fragment.showStep(newIndex)
            }
        }
    }

    companion object {
        /**
         * For example, index 2 gives "meta_2"; showStep and the button lookup must build tags the
         * same way.
         */
        private fun formatTag(index: Int): String {
            return "meta_" + index
        }
    }
}
