/*
 * Specializes the meta-field fragment for one text input that edits AppMetaField.value. Binding
 * sets the input's required flag, its label (the name, or else the position when it is not -1) and
 * the stored value. Valid, trimmed text is written back through bindInputLayout. Validity is the
 * input's own validate() result. The keyboard is shown on resume and hidden on pause or on a
 * matching key code.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui.layout.hideKeyboardForInput
import app.ui.layout.showKeyboardForInput
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import metafields.AppMetaField

abstract class BaseTextInputFragment : BaseMetaFieldFragment<AppMetaField>(AppMetaField::class.java) {

    abstract val inputLayout: ZenbefenTextInputLayout

    /**
     * For the three listed codes, the handler validates, hides the keyboard and consumes the
     * event; any other code is passed on.
     */
    private fun onEditorAction(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NONE, EditorInfo.IME_ACTION_DONE -> {
                isValid()
                hideKeyboardForInput(inputLayout)
                true
            }

            else -> false
        }
    }

    override fun bindMetaField(metaField: AppMetaField) {
        super.bindMetaField(metaField)
        with(inputLayout) {
            setRequired(metaField.isRequired)

            if (metaField.name.isNullOrEmpty()) {
                // With an empty name and position -1, the label is left as it is.
                if (metaField.position != -1) {
                    setLabel(metaField.position)
                }
            } else {
                setLabel(metaField.name)
            }

            setText(metaField.value)
        }
    }

    override fun isValid(): Boolean {
        // validate() returns the error text; any non-empty result counts as invalid.
        if (inputLayout.validate().isNullOrEmpty().not()) {
            return false
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the validation callback so it no longer holds this fragment once the view is
        // gone.
        inputLayout.setOnTextValidationChanged(null)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboardForInput(inputLayout)
    }

    override fun onResume() {
        super.onResume()
        showKeyboardForInput(inputLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached after super has called bindMetaField, so the initial setText of the stored
        // value happens before this write-back callback exists.
        bindInputLayout(inputLayout, this) { metafield, value ->
            metafield.value = value
        }
        inputLayout.setOnKeyListener { view, keyCode, event -> onEditorAction(view, keyCode, event) }
    }
}
