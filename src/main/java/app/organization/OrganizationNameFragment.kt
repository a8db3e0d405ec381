/*
 * Edits the name of the organization held in an activity-scoped view model. onCreateView inflates
 * the form, applies insets and routes both the toolbar submit item and keyboard editor actions to
 * submitName. onViewCreated fills the field from the view model's current organization. submitName
 * validates the input, passes the text to updateName and navigates back. The keyboard is shown on
 * resume and hidden on pause and on submit.
 */
package app.organization

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding6.IllustrationFormBinding
import app.ui.layout.hideKeyboardForInput
import app.ui.layout.navigateBackWithInput
import app.ui.layout.setToolbarNavigationWithInput
import app.ui.layout.showKeyboardForInput
import cc.zenbefen.organization.viewmodel.OrganizationViewModel
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.applyBottomMarginInsets
import cc.zenbefen.theme.material.disableTouch
import com.zenbefen.android.model.core.organization.Organization
import resourceids.MenuIds
import resources.ViewIds

class OrganizationNameFragment : Fragment() {

    /**
     * Assigned in onCreateView and read only through safe calls, so any call made while it is null
     * does nothing.
     */
    private var binding: IllustrationFormBinding? = null

    /**
     * Scoped to the hosting activity, so the organization and updateName are shared with other
     * fragments of that activity instead of belonging to this one.
     */
    private val viewModel by activityViewModels<OrganizationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IllustrationFormBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.root.disableTouch()
        binding.root.applyBottomInsetsToViews(binding.appBar, binding.contentLayout)
        binding.scrollView.applyBottomMarginInsets()

        binding.toolbar.apply {
            setToolbarNavigationWithInput(this@OrganizationNameFragment, binding.textInput)

            inflateMenu(MenuIds.submit)
            setOnMenuItemClickListener(::onMenuItemClicked)
        }

        binding.textInput.editText.setOnEditorActionListener { textView, actionId, event ->
            onEditorAction(binding, textView, actionId, event)
        }
        return binding.root
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        // Only the submit item is handled here; any other id returns false so the click is left
        // for other handlers.
        if (item.itemId == ViewIds.submit) {
            submitName()
            return true
        }
        return false
    }

    private fun onEditorAction(
        binding: IllustrationFormBinding,
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {

        // Other action ids, such as NEXT or SEARCH, do not submit.
        if (
            actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
            actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) {
            // Editor actions submit the same way as the submit button.
            submitName()
        }
        // True is returned for every action, so the editor treats all of them as consumed,
        // including ones that did not submit.
        return true
    }

    /**
     * Nothing is saved unless validation passes, and on failure the fragment stays open with the
     * typed text.
     */
    private fun submitName() {
        hideKeyboardForInput(binding?.textInput)
        // Returns early once the view is gone, so a late submit neither updates the view model nor
        // navigates.
        val name = binding?.textInput ?: return
        hideKeyboardForInput(name)
        // A null or empty result from validate counts as success.
        if (name.validate().isNullOrEmpty()) {
            viewModel.updateName(name.text)
            navigateBackWithInput(name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listeners set in onCreateView from the binding's views.
        binding?.let {
            it.toolbar.setNavigationOnClickListener(null)
            it.textInput.editText.setOnEditorActionListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboardForInput(binding?.textInput)
    }

    override fun onResume() {
        super.onResume()
        showKeyboardForInput(binding?.textInput)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // The value is read once and not observed, so a null organization leaves the field as
        // inflated, and later changes are not shown.
        viewModel.organization.value?.let { organization ->
            showName(organization)
        }
    }

    private fun showName(organization: Organization) {
        binding?.textInput?.setText(organization.name)
    }
}
