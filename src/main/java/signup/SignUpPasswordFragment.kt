/*
 * Inflates the password form and, on submit, forwards the typed password to the host activity only
 * when the form's own validation passes.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding6.PasswordFormBinding

/**
 * The password step of a sign-up by invite link: the password typed here is the new account's.
 */
internal class SignUpPasswordFragment : BaseToolbarFragment() {

    /**
     * Set only between onCreateView and onDestroyView; while it is null the submit handler returns
     * at once.
     */
    private var binding: PasswordFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PasswordFormBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.submitButton.setOnClickListener { onSubmitClicked() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener before dropping the binding, so the button no longer refers to this
        // fragment's handler.
        binding?.submitButton?.setOnClickListener(null)
        binding = null
    }

    private fun onSubmitClicked() {
        val input = binding?.passwordInput ?: return
        // A null result from validate() counts as valid; any other result keeps the user on the
        // form.
        if (input.validate() == null) {
            (activity as? SignUpActionListener)?.onPasswordEntered(input.getText())
        }
    }
}
