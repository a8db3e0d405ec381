/*
 * Base for meta fields chosen from a list. onCreateView inflates an ImagePickerBinding, and a
 * click on the picker layout opens a ListPickerDialogFragment over the subclass's options. The
 * fragment implements the dialog's OnSelectionChangedListener. Its callback lets the subclass
 * store the chosen index, shows the field's new selected text, and reports the picker's validation
 * result to the view model. Subclasses supply the option labels, the text for the current
 * selection and the way an index is written into the field.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.values.SignUpFieldIds
import app.binding2.ImagePickerBinding
import app.assets.IconLabelFormatter
import app.zenbefen.slider.ListPickerDialogFragment
import app.zenbefen.slider.ListPickerDialogFragment.OnSelectionChangedListener
import com.zenbefen.android.model.core.device.MetaField

abstract class PickerMetaFieldFragment<T : MetaField>(
    metaFieldClass: Class<T>
) : MetaFieldFragment<T>(metaFieldClass),
    OnSelectionChangedListener {

    protected abstract fun getSelectedText(metaField: T): String?

    protected abstract fun getOptions(metaField: T): Array<String>

    /**
     * Receives no field; implementations read the metaField property themselves.
     */
    protected abstract fun applySelection(index: Int, selectedText: String?)

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ImagePickerBinding? = null
        private set

    override fun bindMetaField(metaField: T) {
        // Does nothing without a view. The base calls this from onViewCreated, after onCreateView
        // has set the binding.
        val binding = binding ?: return

        binding.illustrationView.text = IconLabelFormatter.decodeIfEncodedOrDefault(
            metaField.icon,
            getString(SignUpFieldIds.defaultIcon)
        )
        if (nameVisible) {
            binding.footerView.text = metaField.name
        } else {
            binding.footerView.visibility = View.GONE
        }
        binding.titleView.text = metaField.description
        binding.titleView.visibility =
            if (metaField.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The empty-error message and the hint are both the same hint string formatted with the
        // field name.
        binding.pickerLayout.apply {
            setEmptyError(getString(SignUpFieldIds.hint, metaField.name))
            editText.hint = getString(SignUpFieldIds.hint, metaField.name)

            setRequired(metaField.isMandatory)
            setText(getSelectedText(metaField))
        }
    }

    override fun getValidationError(): String? {
        // Null when there is no view, which the base validate treats as valid.
        return binding?.pickerLayout?.validate()
    }

    override fun onSelectionChanged(key: String?, index: Int, selectedText: String?) {
        // Runs first so that getSelectedText below reads the newly applied value.
        applySelection(index, selectedText)

        metaField?.let { field ->
            binding?.pickerLayout?.setText(getSelectedText(field))

            val error = binding?.pickerLayout?.validate()
            if (error.isNullOrEmpty()) {
                clearError()
            } else {
                showError(error)
            }
        }
    }

    protected open fun openOptionsDialog() {
        val metaField = metaField ?: return

        val options = getOptions(metaField)
        // The current text's position in the options, falling back to 0 when it is absent. For
        // example, with options ["A", "B"], the text "B" gives 1, while "C" or null gives 0 and
        // preselects "A".
        val selectedIndex = options.indexOf(getSelectedText(metaField)).let {
            if (it < 0) 0 else it
        }
        val hint = binding?.pickerLayout?.editText?.hint?.toString()
        val selectedOption = options[selectedIndex]
        ListPickerDialogFragment.newInstanceWithTitleSelection(
            hint,
            options,
            selectedOption,
            metaField?.isMandatory?.not() ?: false,
            false
        ).show(childFragmentManager, "options")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImagePickerBinding.inflate(inflater, container, false)

        binding!!.pickerLayout.setOnClickListener {
            openOptionsDialog()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs after super, so the base has already cleared metaField before the listener and
        // binding are released.
        this.binding?.apply {
            pickerLayout.setOnClickListener(null)
        }

        binding = null
    }

}
