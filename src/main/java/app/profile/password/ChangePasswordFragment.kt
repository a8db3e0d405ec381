/*
 * Lets a logged-in user change their password using two inputs: the first must hash to the stored
 * password, and the second must not. A text watcher on the first input shows the second only while
 * the first matches. The toolbar done item or the keyboard's editor action runs validation, sends
 * a ChangePasswordAction through handleServerAction and navigates back. Validators and the watcher
 * are attached in onViewCreated, after onCreateView has set the binding they read; onDestroyView
 * clears the listeners and drops the binding.
 */
package app.profile.password

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.profile.viewmodel.ProfileViewModel
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.applyTopInsetPadding
import com.zenbefen.android.model.additional.User
import com.zenbefen.android.model.protocol.action.user.ChangePasswordAction
import app.databinding.TwoPasswordScreenBinding
import com.zenbefen.android.R
import app.ui.layout.handleServerAction
import app.ui.layout.hideKeyboardForInput
import app.ui.layout.navigateBack
import cc.zenbefen.core.utils.requireZenbefenApp
import app.ui.layout.setToolbarNavigationWithInput
import app.validation.Validator

class ChangePasswordFragment : Fragment() {

    private val viewModel: ProfileViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, which is why most later accesses use
     * safe calls.
     */
    private var binding: TwoPasswordScreenBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoPasswordScreenBinding.inflate(inflater, container, false).also { binding ->
            val root = binding.root
            val appbar = binding.appBar

            root.applyAppBarInsets(appbar, binding.contentLayout) { _, _ -> }
            binding.scrollView.applyTopInsetPadding()

            val toolbar = binding.toolbar
            toolbar.setToolbarNavigationWithInput(this, binding.confirmPasswordInput)
            toolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.m_done -> {
                        validateAndSubmit()
                        return@setOnMenuItemClickListener true
                    }
                    else -> return@setOnMenuItemClickListener false
                }
            }

            binding.confirmPasswordInput.editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    validateAndSubmit()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listeners capture this fragment, so they are removed before the binding is released.
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)

            confirmPasswordInput.editText.setOnEditorActionListener(null)
        }

        binding = null
    }

    override fun onResume() {
        super.onResume()

        if (requireZenbefenApp().currentUser.isNotLogged) {
            ZenbefenSnackbar.makeSuccess(binding!!.root, R.string.password_changed_message)
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // Without a logged-in user, this fragment attaches neither validators nor the watcher.
        val user = requireZenbefenApp().currentUser
        if (user.isLogged) {
            val binding = binding
            if (binding != null) {
                // With expectMatch set to true, the first input is valid only when its hash,
                // computed with the user's login, equals the stored password.
                binding.passwordInput.setValidator(
                    PasswordValidator(
                        user.login,
                        user.password,
                        true
                    ))

                // Each edit rehashes the first field's text and shows the confirm input only while
                // that hash equals the stored password.
                binding.passwordInput.editText.addTextChangedListener(
                    PasswordMatchWatcher(
                        user.login,
                        user.password,
                        binding.confirmPasswordInput
                    )
                )

                // With expectMatch set to false, the second input is rejected when it hashes to
                // the stored password, so entering the current password again fails.
                binding.confirmPasswordInput.setValidator(
                    PasswordValidator(
                        user.login,
                        user.password,
                        false
                    ))
            }
        }
    }

    /**
     * Does nothing while either input reports an error. Otherwise it hides the keyboard, sends the
     * change only if an account is loaded, and then navigates back either way.
     */
    private fun validateAndSubmit() {
        var error = validateInputs()
        if (error.isNullOrEmpty()) {
            hideKeyboardForInput(binding?.confirmPasswordInput)

            // The new password comes from the confirm input and is hashed with the account's
            // email.
            viewModel.accountLiveData.value?.let { account ->
                handleServerAction(
                    ChangePasswordAction(
                        account.id,
                        User.createPasswordHash(binding?.confirmPasswordInput?.getText(), account.email)
                    )
                )
            }

            navigateBack()
        }
    }

    /**
     * Returns the first error message, or null when both inputs pass. An input's error is
     * dismissed only after that input passes, so the second input is never checked while the first
     * fails. If the binding is null, every call yields null and the form counts as valid.
     */
    private fun validateInputs(): String? {
        var errorMessage = binding?.passwordInput?.validate()
        if (errorMessage != null) {
            return errorMessage
        }

        binding?.passwordInput?.dismissError()

        errorMessage = binding?.confirmPasswordInput?.validate()
        if (errorMessage != null) {
            return errorMessage
        }

        binding?.confirmPasswordInput?.dismissError()
        return null
    }

    /**
     * Toggles the given layout, which is the confirm input here, by comparing the hash of the
     * typed text with the stored password.
     */
    private class PasswordMatchWatcher(
        val login: String,
        val password: String,
        val passwordInputLayout: ZenbefenPasswordInputLayout
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            updateVisibility(
                TextUtils.equals(
                    User.createPasswordHash(
                        s.toString(),
                        login
                    ), password
                )
            )
        }

        private fun updateVisibility(visible: Boolean) {
            val visibility = if (visible) View.VISIBLE else View.GONE
            if (visibility != passwordInputLayout.visibility) {
                passwordInputLayout.visibility = visibility
            }
        }
    }

    /**
     * Null or empty input is always invalid. Otherwise the input is hashed with the login and
     * compared to the stored password, and expectMatch decides whether equality counts as valid.
     * For example, with expectMatch set to false, typing the current password gives equal hashes,
     * so isValid returns false.
     */
    private class PasswordValidator(
        val login: String,
        val password: String,
        val expectMatch: Boolean
    ) :
        Validator {
        override fun isValid(input: String?): Boolean {
            if (input.isNullOrEmpty()) {
                return false
            }
            return if (expectMatch) {
                TextUtils.equals(
                    User.createPasswordHash(
                        input,
                        login
                    ), password
                )
            } else {
                !TextUtils.equals(
                    User.createPasswordHash(
                        input,
                        login
                    ), password
                )
            }
        }
    }
}
