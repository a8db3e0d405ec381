/*
 * Shows a form for creating a device, with a name input, an icon button that opens an icon picker
 * dialog, and a create button. The name and icon live in an activity-scoped
 * JalneTraCreateViewModel, so they outlive this fragment's view. The name is pushed there on each
 * validation change and read back in onViewCreated, and the picked icon comes back through
 * onIconSelected. The binding exists only between onCreateView and onDestroyView, where the
 * listeners are detached.
 */
package app.jalnetra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import app.device.fragment.OrientationAwareFragment
import iconpicker.IconPickerDialog
import app.ui.binding.CoordinatorScreenBinding
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.hideKeyboardForInput
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.applyTopInsetPadding
import cc.zenbefen.theme.material.setupBackNavigation
import cc.zenbefen.theme.utils.ZenbefenIcons

class JalneTraCreateFragment : OrientationAwareFragment(), IconPickerDialog.IconPickerListener {

    private var binding: CoordinatorScreenBinding? = null
    private val viewModel: JalneTraCreateViewModel by activityViewModels()
    /**
     * Starts as the default device image and is replaced whenever iconLiveData emits, so the
     * picker always opens on the latest choice.
     */
    private var selectedIcon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultDeviceImage()

    override fun createOrientationHelper(): LayoutStrategy {
        // The non-null assertion throws if this runs while binding is null, that is before
        // onCreateView or after onDestroyView.
        return ConstraintPercentStrategy(binding!!.content)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CoordinatorScreenBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        binding.scrollView.applyTopInsetPadding()

        binding.root.applyAppBarInsets(binding.appBar, binding.content)

        binding.toolbar.setupBackNavigation(this)

        binding.button.setOnClickListener {
            // validate() yields an error message, so the device is created only when it returns
            // null or an empty string.
            if (this.binding?.inputLayout?.validate().isNullOrEmpty()) {
                viewModel.createDevice()
            }
        }

        // The illustration always shows the default image, whatever icon is selected.
        binding.illustration.text = ZenbefenIcons.getDefaultDeviceImage().value

        binding.iconButton.setIcon(selectedIcon)
        binding.iconButton.setOnClickListener {
            openIconPicker()
        }

        binding.inputLayout.setOnKeyListener { _, actionId, _ ->
            // Editor actions that submit the entered name
            val isSubmit =
                actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_NONE ||
                    actionId == EditorInfo.IME_ACTION_DONE

            // Every submit action is consumed by returning true, even when validation fails, and
            // the keyboard is hidden only for valid input.
            if (isSubmit) {
                if (binding.inputLayout.validate().isNullOrEmpty()) {
                    hideKeyboardForInput(binding.inputLayout)
                }
                true
            } else {
                false
            }
        }
        binding.inputLayout.setOnTextValidationChanged { currentText, validationErrorMessage ->
            val isValid = validationErrorMessage.isNullOrEmpty()
            // An invalid name is stored as an empty string, so the view model never holds text
            // that failed validation.
            viewModel.nameLiveData.value = if (isValid) currentText else ""
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            button.setOnClickListener(null)
            iconButton.setOnClickListener(null)
            inputLayout.setOnKeyListener(null)
            inputLayout.setOnTextValidationChanged(null)
        }
        // Listeners are cleared before the binding is dropped, so none of them can keep the old
        // views alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.iconLiveData.observe(viewLifecycleOwner) { iconValue ->
            selectedIcon = ZenbefenIcons.IconSpec.parse(iconValue)
        }
        // Because the view model is scoped to the activity, a recreated view gets back the last
        // valid name, or an empty field after invalid input.
        binding?.inputLayout?.setText(viewModel.nameLiveData.value)
    }

    private fun openIconPicker() {
        IconPickerDialog.newInstance(
            selectedIcon.value,
            ZenbefenIcons.getDefaultDeviceImage(),
        ).show(childFragmentManager, "IconPicker")
    }

    /**
     * Only the symbol is kept, and materialIconName is ignored; the view model and the button are
     * updated together so they stay in step.
     */
    override fun onIconSelected(symbol: String, materialIconName: String?) {
        viewModel.iconLiveData.value = symbol
        binding?.iconButton?.setIcon(symbol)
    }
}
