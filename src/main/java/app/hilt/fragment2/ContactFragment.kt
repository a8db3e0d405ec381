/*
 * Edits a contact meta field through two inputs: a name, which is stored with setLabel and read
 * with getLabel, and an email. onCreateView links each input to the meta field and to its key in
 * errors through bindInputLayout. bindMetaField later fills both inputs, sets their required flags
 * and records their current validation errors. Here inputLayout is nullable, so validation and
 * binding do nothing when there is no view.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.DualInputBinding
import metafields.ContactGroupMetaField

// The contact's name is the first input, its email the second.
private val DualInputBinding.editContactName get() = inputOne
private val DualInputBinding.editContactEmail get() = inputTwo

/**
 * Fragment for managing a contact field.
 */
class ContactFragment : BaseMetaFieldFragment<ContactGroupMetaField>(ContactGroupMetaField::class.java) {

    private var binding: DualInputBinding? = null

    private val inputLayout: DualInputBinding?
        get() = this.binding

    private val errors: ArrayMap<String, String> = ArrayMap()

    override val promptView: TextView get() {
        return this.inputLayout!!.text
    }

    /* VIEW */

    override fun isValid(): Boolean {
        // Passes only when both inputs return null or an empty message. Because and evaluates both
        // sides, both inputs are always validated. With no view, each safe call yields null, which
        // counts as empty, so the result is true.
        return inputLayout?.editContactName?.validate().isNullOrEmpty() and
                inputLayout?.editContactEmail?.validate().isNullOrEmpty()
    }

    /* METAFIELD */

    override fun bindMetaField(metaField: ContactGroupMetaField) {
        super.bindMetaField(metaField)

        // Records each input's validation error at bind time, under the same key its
        // bindInputLayout call uses.
        inputLayout?.let {
            with (it.editContactName) {
                setText(metaField.getLabel())
                setRequired(metaField.isLabelRequired())
                errors.put("name", getValidationError())
            }
        }
        inputLayout?.let {
            with (it.editContactEmail) {
                setText(metaField.email)
                setRequired(metaField.isEmailRequired())
                errors.put("email", getValidationError())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DualInputBinding.inflate(inflater, container, false)

        inputLayout?.apply {
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = this.editContactName,
                owner = this@ContactFragment,
                errorTypes = errors,
                key = "name",
                setter = { metaField: ContactGroupMetaField, value: String -> metaField.setLabel(value) }
            )
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = this.editContactEmail,
                owner = this@ContactFragment,
                errorTypes = errors,
                key = "email",
                setter = { metaField: ContactGroupMetaField, value: String -> metaField.email = value }
            )
        }

        return binding!!.root
    }

    /**
     * Clears both validation listeners before the binding is dropped, so the inputs stop calling
     * back into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        inputLayout?.apply {
            this.editContactName.setOnTextValidationChanged(null)
            this.editContactEmail.setOnTextValidationChanged(null)
        }

        binding = null
    }

    companion object
}
