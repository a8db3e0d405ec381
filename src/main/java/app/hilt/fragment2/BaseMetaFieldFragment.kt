/*
 * Base fragment for editing one AppMetaField of type T. onViewCreated reads the arguments built by
 * createArguments, restores the field and shows its prompt text. Subclasses then wire their inputs
 * through bindInputLayout, and each valid, trimmed text is written into that field instance.
 * save() publishes the field to the activity-scoped view model only when isValid() passes. The
 * field is dropped in onDestroy, after which pending input callbacks and save() have nothing to
 * act on.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.util.getBundleParcelable
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import cc.zenbefen.theme.input.ValidatedTextInput
import cc.zenbefen.theme.material.applyBottomMarginInsets
import metafields.AppMetaField

abstract class BaseMetaFieldFragment<T : AppMetaField>(
    private val clazz: Class<T>,
) : Fragment() {

    /**
     * Scoped to the activity, so the selection set in save() is visible to the host and to sibling
     * fragments.
     */
    protected val viewModel: AppMetaFieldListViewModel by activityViewModels()

    companion object {
        /**
         * Stores the validation error under [previousKey] in [previousMap] and passes
         * the trimmed text to [update] once the input has no error.
         */
        @JvmStatic
        protected fun <T : AppMetaField> bindInputLayout(
            inputLayout: ValidatedTextInput,
            fragment: BaseMetaFieldFragment<T>,
            previousMap: ArrayMap<String, String?>? = null,
            previousKey: String? = null,
            update: (metafield: T, text: String) -> Unit,
        ) {
            inputLayout.setOnTextValidationChanged { text, error ->
                if (previousMap != null && previousKey != null) {
                    // The error is stored even when it is null, so a key holding null means that
                    // input last passed validation.
                    previousMap[previousKey] = error
                }

                if (error.isNullOrEmpty()) {
                    // Reads the fragment's field when the callback fires, so text changes before
                    // onViewCreated sets it, or after onDestroy clears it, are dropped.
                    fragment.metaField?.also {
                        update(it, text.orEmpty().trim())
                    }
                }
            }
        }

        /**
         * Like the above for a form of several inputs: each input's validation error is kept
         * under its [key] in [errorTypes] (removed once valid), and a valid text goes to [setter].
         */
        @JvmStatic
        @JvmName("bindFormInput")
        protected fun <T : AppMetaField> bindInputLayout(
            inputLayout: ValidatedTextInput,
            owner: BaseMetaFieldFragment<T>,
            errorTypes: ArrayMap<String, String>,
            key: String,
            setter: (metafield: T, text: String) -> Unit,
        ) {
            inputLayout.setOnTextValidationChanged { text, error ->
                if (error == null) errorTypes.remove(key) else errorTypes[key] = error
                if (error.isNullOrEmpty()) {
                    owner.metaField?.also { setter(it, text.orEmpty().trim()) }
                }
            }
        }

        // The keys must match those read in onViewCreated: "metaFieldId" and "metaField".
        fun createArguments(appMetaField: AppMetaField, nameVisible: Boolean) = bundleOf(
            "metaFieldId" to appMetaField.id,
            "metaField" to AppMetaField.copy(appMetaField),
            "nameVisible" to nameVisible,
        )
    }

    /**
     * Read by bindMetaField during onViewCreated, so subclasses must have their view inflated by
     * then.
     */
    abstract val promptView: TextView

    private var metaFieldId: Int = 0
    /**
     * Assigned only in onViewCreated and onDestroy; subclasses can read it but not replace it.
     */
    protected var metaField: T? = null
        private set

    open fun bindMetaField(metaField: T) = with(promptView) {
        // The prompt is hidden only when the key is empty and sortOrder is -1. Otherwise a
        // non-empty key wins, and if the key is empty, setText(Int) treats sortOrder as a string
        // resource id.
        if (metaField.key.isNullOrEmpty() && metaField.sortOrder == -1) {
            isVisible = false
        } else {
            if (metaField.key.isNullOrEmpty()) {
                setText(metaField.sortOrder)
                isVisible = true
            } else {
                setText(metaField.key)
                isVisible = true
            }
        }
    }

    /**
     * The default accepts everything; subclasses override it with real checks.
     */
    open fun isValid(): Boolean {
        return true
    }

    /**
     * @return boolean true if validation succeeds
     */
    open fun save(): Boolean {
        // Validation runs even when no field is loaded, so a subclass still shows its input
        // errors.
        val valid = isValid()
        metaField?.takeIf {
            valid
        }?.also {
            // Published only when validation passed; an invalid form leaves the view model's
            // current selection unchanged.
            viewModel.selectedMetaField.value = it
        }

        return valid
    }

    override fun onDestroy() {
        super.onDestroy()
        metaField = null
    }

    override fun onPause() {
        super.onPause()
        // The result is ignored; the call only shows any validation errors when the user leaves
        // the screen.
        isValid()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyBottomMarginInsets()
        // Requests a new insets pass so the margin listener runs even if the view is already
        // attached.
        ViewCompat.requestApplyInsets(view)

        // getInt returns 0 for a missing key, and the elvis operator covers null arguments.
        metaFieldId = arguments?.getInt("metaFieldId") ?: 0
        // bindMetaField runs inside also, before the assignment, so during that call the property
        // is still the old value (null on first creation); overrides must use the parameter.
        this.metaField = arguments?.getBundleParcelable("metaField", clazz)?.also {
            bindMetaField(it)
        }
    }

}
