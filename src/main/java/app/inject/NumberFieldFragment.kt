/*
 * The binding exists from onCreateView to onDestroyView. bindMetaField fills the illustration,
 * footer, title and input from the field, then hands the value to the subclass's bindValue.
 * onViewCreated attaches the input's value listener, so each change is written into the bound
 * field and clears the shown error.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.assets.IconLabelFormatter
import app.binding2.NumberInputBinding
import app.ids.values.SignUpFieldIds
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import com.zenbefen.android.model.core.device.metafields.AbstractNumberMetaField

/**
 * Base of the number meta-field editors: the input takes the field's step, shows the value as the
 * subclass formats it and writes each entered number back into the field.
 */
abstract class NumberFieldFragment<T : AbstractNumberMetaField>(metaFieldClass: Class<T>) :
    MetaFieldFragment<T>(metaFieldClass) {

    private var binding: NumberInputBinding? = null

    protected abstract fun bindValue(numberInputEditText: ZenbefenNumberInputLayout, metaField: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NumberInputBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindMetaField(metaField: T) {
        // With no view there is nothing to fill, so the call is dropped.
        val binding = binding ?: return
        binding.illustrationView.text = IconLabelFormatter.decodeIfEncodedOrDefault(
            metaField.icon, getString(SignUpFieldIds.defaultIcon)
        )
        // When the name is hidden, as in the side panel, the footer is removed from the layout
        // rather than left blank.
        if (nameVisible) {
            binding.footerView.text = metaField.name
        } else {
            binding.footerView.visibility = View.GONE
        }
        binding.titleView.text = metaField.description
        // A null or empty description hides the title view, so no blank line takes up space.
        binding.titleView.visibility = if (metaField.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.numberInputLayout.setRequired(metaField.isMandatory)
        // Only a positive step is passed on: 0.5 reaches the input, while 0 or a negative step
        // leaves the input's own step in place.
        if (metaField.step > 0f) {
            binding.numberInputLayout.setStep(metaField.step)
        }
        // bindValue runs last, so the subclass shows the value on an input whose required flag and
        // step are already set.
        bindValue(binding.numberInputLayout, metaField)
    }

    override fun getValidationError(): String? = binding?.numberInputLayout?.validate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.numberInputLayout?.setOnValueChangedListener { _, value ->
            metaField?.let {
                it.value = value
                clearError()
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the base teardown, and the binding is cleared after it,
        // so no value change arrives while the view is being destroyed.
        binding?.numberInputLayout?.setOnValueChangedListener(null)
        super.onDestroyView()
        binding = null
    }
}
