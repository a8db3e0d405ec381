package app.inject

import android.os.Bundle
import android.view.View
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import com.zenbefen.android.model.core.device.metafields.AbstractTextMetaField

/**
 * Base of the meta-field editors that take one typed text (text, e-mail, owner, device name): the
 * input shows the field's value, checks it as it is typed and writes a valid text back into the
 * field.
 */
abstract class AbstractTextMetaFieldFragment<T : AbstractTextMetaField>(metaFieldClass: Class<T>) :
    MetaFieldFragment<T>(metaFieldClass) {

    /** The view's input; null while there is no view. */
    protected abstract fun getInputLayout(): ZenbefenTextInputLayout?

    protected val isNameVisible: Boolean
        get() = nameVisible

    protected val metaFieldListViewModel: MetaFieldListViewModel
        get() = viewModel

    override fun bindMetaField(metaField: T) {
        getInputLayout()?.apply {
            setRequired(metaField.isMandatory)
            setText(metaField.value)
        }
    }

    override fun getValidationError(): String? = getInputLayout()?.validate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getInputLayout()?.bindValidation(this) { field, text -> field.value = text }
    }

    override fun onDestroyView() {
        getInputLayout()?.setOnTextValidationChanged(null)
        super.onDestroyView()
    }
}
