/*
 * Inflates the partner form and fills the type spinner with the OrganizationType labels in enum
 * order. A spinner position is therefore an index into the same values() array. On first creation
 * the fields are pre-filled from the activity-scoped SignUpViewModel. Submit checks the two text
 * fields, stores all three values in the view model, and then reports them to the activity.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.login.viewmodel.SignUpViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.organization.OrganizationType

/**
 * Partner sign-up: email, company name and company type.
 */
class PartnerStartFragment : Fragment() {

    private val signUpViewModel: SignUpViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_partner_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.partnerEmail)
        val companyName = ViewCompat.requireViewById<EditText>(view, R.id.partnerCompanyName)
        val companyType = ViewCompat.requireViewById<Spinner>(view, R.id.partnerCompanyType)
        // The same array feeds the spinner labels, the initial selection and the lookup on submit,
        // which keeps positions and types aligned.
        val types = OrganizationType.values()
        companyType.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types.map { it.label })
        // Pre-filling runs only when there is no saved state, so content the views restored
        // themselves is not overwritten.
        if (savedInstanceState == null) {
            email.setText(signUpViewModel.email.value ?: "")
            companyName.setText(signUpViewModel.companyName.value ?: "")
            signUpViewModel.companyType.value?.let { companyType.setSelection(types.indexOf(it)) }
        }

        ViewCompat.requireViewById<Button>(view, R.id.partnerSubmit).setOnClickListener {
            val emailText = email.text.toString().trim()
            val nameText = companyName.text.toString().trim()
            // The checks stop at the first empty field. With an empty email, only the email shows
            // an error and the company name is not checked yet.
            if (emailText.isEmpty()) {
                email.error = getString(R.string.account_error_empty_email)
            } else if (nameText.isEmpty()) {
                companyName.error = getString(R.string.account_error_empty_company)
            } else {
                // With nothing selected, selectedItemPosition is -1. coerceAtLeast(0) turns that
                // into the first type.
                val type = types[companyType.selectedItemPosition.coerceAtLeast(0)]
                // The values are stored before the activity is told, so a later return to this
                // form can pre-fill from them.
                signUpViewModel.email.value = emailText
                signUpViewModel.companyName.value = nameText
                signUpViewModel.companyType.value = type
                (activity as? SignUpActionListener)?.onPartnerSignUp(emailText, nameText, type)
            }
        }
    }
}
