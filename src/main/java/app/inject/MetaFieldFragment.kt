/*
 * Base fragment for one meta field. onViewCreated reads the field id and the parcelable field from
 * the arguments that createArguments builds, then hands the field to the subclass hook
 * bindMetaField. Validation results go to the activity-scoped MetaFieldListViewModel, keyed by
 * field id: an error string reports an error, and a call with no message clears it. Updates from
 * the view model's updatedMetaField are forwarded to onMetaFieldChanged only for this field's id
 * and exact class. The bindValidation helpers connect a ValidatedTextInput so that valid text is
 * written into the field and the outcome is reported.
 */
package app.inject

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.theme.input.ValidatedTextInput
import app.util.getBundleParcelable
import com.zenbefen.android.model.core.device.MetaField

abstract class MetaFieldFragment<T : MetaField>(private val metaFieldClass: Class<T>) : Fragment() {

    /**
     * Null before onViewCreated and again after onDestroyView, so subclasses must null-check it in
     * callbacks.
     */
    var metaField: T? = null
        private set

    protected val viewModel by activityViewModels<MetaFieldListViewModel>()

    /**
     * Stays -1 until onViewCreated sets it from the arguments, or to 0 when there are none.
     */
    private var metaFieldId: Int = -1

    protected abstract fun bindMetaField(metaField: T)

    protected open fun onMetaFieldChanged(metaField: T) {

    }

    /**
     * A null or empty error counts as valid. Clearing is only reported when a field is loaded; any
     * other error is reported and yields false.
     */
    open fun validate(): Boolean {
        val error = getValidationError()
        return if (error.isNullOrEmpty()) {
            if (metaField != null) {
                clearError()
            }
            true
        } else {
            showError(error)
            false
        }
    }

    protected open fun getValidationError(): String? {
        return null
    }

    protected fun showError(errorMessage: String) {
        viewModel.reportMetaFieldResult(metaFieldId, errorMessage)
    }

    protected fun clearError() {
        viewModel.reportMetaFieldResult(metaFieldId)
    }

    /**
     * Defaults to true when there are no arguments or the key is absent.
     */
    protected val nameVisible
        get() = arguments?.getBoolean(NAME_VISIBLE, true) ?: true

    override fun onDestroyView() {
        super.onDestroyView()

        metaField = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        metaFieldId = arguments?.getInt(META_FIELD_ID) ?: 0

        val loadedMetaField = arguments?.getBundleParcelable<T>(META_FIELD, metaFieldClass)
        // bindMetaField runs before the property below is assigned, so during binding the
        // metaField property still holds its previous value, null on first creation;
        // implementations should use the parameter.
        loadedMetaField?.let {
            bindMetaField(it)
        }
        metaField = loadedMetaField

        // The observer is tied to the view lifecycle. The class check is exact equality, so an
        // instance of a subclass of metaFieldClass is ignored.
        viewModel.updatedMetaField.observe(viewLifecycleOwner) { updatedMetaField ->
            if (updatedMetaField.id == metaFieldId && updatedMetaField.javaClass == metaFieldClass) {
                (updatedMetaField as? T)?.let { onMetaFieldChanged(it) }
            }
        }
    }

    companion object {

        private const val META_FIELD_ID = "metaFieldId"
        private const val META_FIELD = "metaField"
        private const val NAME_VISIBLE = "nameVisible"

        fun createArguments(
            metaField: MetaField,
            nameVisible: Boolean
        ): Bundle {
            return bundleOf(
                META_FIELD_ID to metaField.id,
                META_FIELD to metaField,
                NAME_VISIBLE to nameVisible
            )
        }

        /**
         * On each validation change, the error is first recorded in the table under validationKey
         * when both are given. With no error, the trimmed text is written into the fragment's
         * current field, and the error is cleared unless the table still holds one. For example,
         * with a table of {"min": null, "max": "too big"}, valid text updates the field but the
         * error stays. A non-empty error is shown and the field is not updated.
         */
        protected fun <T : MetaField> ValidatedTextInput.bindValidation(
            fragment: MetaFieldFragment<T>,
            metaFieldValidationTable: ArrayMap<String, String?>? = null,
            validationKey: String? = null,
            metaFieldUpdateFunc: (T, String) -> Unit
        ) {
            setOnTextValidationChanged { text, validationError ->
                metaFieldValidationTable?.let {
                    val key = validationKey
                    if (key != null) {
                        it[key] = validationError
                    }
                }
                if (validationError == null || validationError.isEmpty()) {
                    (fragment.metaField)?.let { metaField ->
                        metaFieldUpdateFunc(metaField, text.orEmpty().trim())
                        // With a validation table, the error is cleared only when no error is left in it
                        if (metaFieldValidationTable == null) {
                            fragment.clearError()
                        } else if (metaFieldValidationTable.values.all { it.isNullOrEmpty() }) {
                            fragment.clearError()
                        }
                    }
                } else {
                    fragment.showError(validationError)
                }
            }
        }

        /** The same, with the input passed first. */
        @JvmName("bindInputValidation")
        protected fun <T : MetaField> bindValidation(
            input: ValidatedTextInput,
            fragment: MetaFieldFragment<T>,
            metaFieldValidationTable: ArrayMap<String, String?>?,
            validationKey: String?,
            metaFieldUpdateFunc: (T, String) -> Unit
        ) = input.bindValidation(fragment, metaFieldValidationTable, validationKey, metaFieldUpdateFunc)
    }

}
