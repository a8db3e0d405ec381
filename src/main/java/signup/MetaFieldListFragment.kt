/*
 * Steps the user through the meta fields held in the activity-scoped AppMetaFieldListViewModel one
 * at a time, showing each as a child fragment built by the injected factory. The shared
 * selectedIndex is the current step. The next button saves the shown field and advances the index,
 * and system back moves it down. An observer keeps the progress bar on the index. Past the last
 * field, the host activity is asked for email confirmation.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.hilt.fragment2.BaseMetaFieldFragment
import app.res.ids3.Strings
import app.ui.binding6.ProgressFragmentBinding
import app.ui.layout.addPaddingLayoutListener
import cc.zenbefen.login.viewmodel.SignUpViewModel
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.applyBottomMarginInsets
import javax.inject.Inject
import metafields.ViewModelFactory

/**
 * Sign up meta field list.
 */
class MetaFieldListFragment : HiltInjectableFragment() {

    companion object {
        /**
         * The tag encodes the position, so index 2 gives meta_2; goToNextStep finds the shown
         * fragment by this tag.
         */
        private fun metaFieldTag(index: Int): String = "meta_$index"
    }

    @Inject
    internal lateinit var metaFieldFragmentFactory: ViewModelFactory

    private var _binding: ProgressFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding: ProgressFragmentBinding
        get() = _binding!!

    private val signUpViewModel by activityViewModels<SignUpViewModel>()
    private val metaFieldListViewModel by activityViewModels<AppMetaFieldListViewModel>()

    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        // Copies the frame's height into the container's bottom padding, so a frame 120px tall
        // gives 120px of padding.
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // update bottom padding on layout change
            binding.container.setPadding(binding.container.paddingLeft,
                    binding.container.paddingTop,
                    binding.container.paddingRight,
                    bottom - top)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ProgressFragmentBinding.inflate(inflater, container, false)

        binding.root.applyBottomInsetsToViews(binding.appBar, binding.frame)
        binding.root.addPaddingLayoutListener(binding.scrollView)
        binding.scrollView.applyBottomMarginInsets()

        binding.toolbar.setBackNavigation()
        binding.toolbar.setNavigationOnClickListener { onNavigationBack() }

        binding.button.setOnClickListener { goToNextStep() }

        binding.frame.addOnLayoutChangeListener(layoutChangeListener)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            button.setOnClickListener(null)
            frame.removeOnLayoutChangeListener(layoutChangeListener)
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        if (signUpViewModel.partnerSignUp.value == true) {
            binding.toolbar.setTitle(Strings.title_partner_sign_up)
        } else {
            binding.toolbar.setTitle(Strings.title_sign_up)
        }

        metaFieldListViewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            binding.progressLayout.step = (index + 1)
        }

        // The progress bar shows only for two or more fields: with 3 fields it is visible with
        // stepsCount 3, and with 1 or 0 it stays hidden.
        val steps = metaFieldListViewModel.metaFields.value?.size ?: 0
        binding.progressLayout.stepsCount = steps
        binding.progressLayout.isVisible = steps >= 2

        // Existing child fragments mean the view was recreated, so the restored field is kept
        // rather than replaced. An out-of-range index shows nothing.
        if (childFragmentManager.fragments.isEmpty()) {
            val selectedIndex = metaFieldListViewModel.selectedIndex.value ?: 0
            if (selectedIndex in 0 until steps) {
                showMetaField(selectedIndex)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val selectedIndex = metaFieldListViewModel.selectedIndex.value ?: 0
                    // On the first field, back leaves this screen; otherwise the shared index
                    // drops, for example from 2 to 1, and field 1 is shown.
                    if (selectedIndex <= 0) {
                        parentFragmentManager.popBackStack()
                    } else {
                        metaFieldListViewModel.selectedIndex.value = selectedIndex - 1

                        showMetaField(selectedIndex - 1)
                    }
                }
            }
        )
    }

    /**
     * Unlike system back, the toolbar arrow leaves the screen from any step.
     */
    private fun onNavigationBack() {
        // pop back stack
        parentFragmentManager.popBackStack()
    }

    private fun goToNextStep() {
        val currentPosition = metaFieldListViewModel.selectedIndex.value ?: 0
        val metaFieldTag = metaFieldTag(currentPosition)
        val fragment = childFragmentManager.findFragmentByTag(metaFieldTag)
        // Only a BaseMetaFieldFragment can block advancing: if save returns false the user stays
        // on this step. A missing fragment advances without saving.
        if (fragment is BaseMetaFieldFragment<*>) {
            val saved = fragment.save()
            if (!saved) {
                return
            }
        }

        val nextPosition = currentPosition + 1
        // With 3 fields, position 2 gives 3, which ends the list and hands off to the activity
        // without changing the index.
        if (nextPosition >= (metaFieldListViewModel.metaFields.value?.size ?: 0)) {
            (activity as? SignUpActionListener)?.onEmailConfirmationRequested()
            return
        }

        metaFieldListViewModel.selectedIndex.value = nextPosition

        showMetaField(nextPosition)
    }

    private fun showMetaField(position: Int) {
        // Does nothing before the list has loaded. The position must lie inside the list, or
        // indexing throws.
        val fields = metaFieldListViewModel.metaFields.value ?: return

        val transaction = childFragmentManager.beginTransaction()
        val fragment = metaFieldFragmentFactory.create(fields[position], true)
        val metaFieldTag = metaFieldTag(position)
        // Replacing within one container keeps a single field on screen, and the tag lets
        // goToNextStep find it again.
        transaction.replace(
            binding.fragmentContainer.id,
            fragment,
            metaFieldTag
        )
        transaction.commit()
    }
}
