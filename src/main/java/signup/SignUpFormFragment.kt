/*
 * Collects an email address and a consent checkbox for sign-up, then hands the address to the host
 * activity when that activity implements SignUpActionListener. Text and checkbox listeners fill
 * validityFlags, and updateButtonState enables the register button only when both entries are
 * true. The activity-scoped SignUpViewModel keeps the email across view rebuilds and supplies the
 * terms and privacy URLs for the footer. Its state value 1 switches the button to a disabled
 * waiting label. Listeners are attached in onCreateView and detached in onDestroyView, where the
 * flags are also reset.
 */
package signup

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.zenbefen.android.R
import app.resources5.ClickableSpanMovementMethod
import app.ui.binding6.FormScrollBinding
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.hideActivitySystemBars
import app.ui.layout.showKeyboardForInput
import cc.zenbefen.core.activity.WebViewActivity
import signup.SignUpActionListener
import cc.zenbefen.login.viewmodel.SignUpViewModel
import cc.zenbefen.theme.material.applyBottomMarginInsets
import cc.zenbefen.theme.material.applyTopInsetPadding
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.TouchAreaExpander
import com.zenbefen.android.model.additional.AppLinksData

class SignUpFormFragment : HiltInjectableWidgetView() {

    companion object Factory {
        /**
         * GO, DONE and IME_NULL all count as submit, and IME_NULL is what a hardware Enter key can
         * send; any other action returns false so the system handles it.
         */
        private fun isImeActionSubmit(actionId: Int): Boolean {
            return actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_NULL
        }

        /**
         * changesOn follows insetsOn unless it is passed explicitly.
         */
        fun create(insetsOn: Boolean = false,
            changesOn: Boolean = insetsOn
        ): SignUpFormFragment {
            return SignUpFormFragment().apply {
                arguments = bundleOf(
                    "insetsOn" to insetsOn,
                    "changesOn" to changesOn
                )
            }
        }
    }

    private val changesOn: Boolean
        get() = arguments?.getBoolean("changesOn") ?: false
    private val insetsOn: Boolean
        get() = arguments?.getBoolean("insetsOn") ?: false

    private var binding: FormScrollBinding? = null

    /**
     * Scoped to the activity, so the email, links and state are shared with anything else that
     * uses the same activity's model.
     */
    private val signUpViewModel: SignUpViewModel by activityViewModels()

    // [0]: input is valid, [1]: checkbox is checked
    private val validityFlags = BooleanArray(2)

    override fun createOrientationHelper(): LayoutStrategy? {
        return when {
            changesOn -> ConstraintPercentStrategy(binding!!.insetsLayout)
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = FormScrollBinding.inflate(inflater, container, false)
        binding = viewBinding

        val layoutContent = viewBinding.insetsLayout
        layoutContent.applyTopInsetPadding()

        if (insetsOn) {
            viewBinding.rootView.applyBottomMarginInsets()
        }

        // Submitting from the keyboard runs the same validation as the button, but it also
        // requires the checkbox to be checked and a state other than 1, so Enter sends nothing
        // while the waiting label is shown.
        viewBinding.textInput.editText.setOnEditorActionListener { _, actionId, _ ->
            if (isImeActionSubmit(actionId)) {
                val parent = activity
                if (parent is SignUpActionListener) {
                    val errorMessage = viewBinding.textInput.validate()
                    if (errorMessage.isNullOrEmpty()) {
                        val checked = viewBinding.checkBox.isChecked
                        if (checked) {
                            val currentState = signUpViewModel.state.value
                            if (currentState == null || currentState != 1) {
                                parent.onEmailEntered(viewBinding.textInput.editText.text.toString())
                                hideActivitySystemBars()
                            }
                        }
                    }
                }
                // True consumes the submit action even when nothing was sent.
                true
            } else {
                false
            }
        }
        // The text is written to the view model after every edit, so the inbox step shows the
        // address and a rebuilt view restores it.
        viewBinding.textInput.setOnTextValidationChanged { text, errorMessage ->
            signUpViewModel.email.value = text
            // A null or empty error message from the validator means the text is valid.
            validityFlags[0] = errorMessage.isNullOrEmpty()
            updateButtonState()
        }
        viewBinding.checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            validityFlags[1] = isChecked
            updateButtonState()
        }
        // The click path checks only the text; the checkbox is covered because updateButtonState
        // keeps the button disabled until it is checked.
        viewBinding.button.setOnClickListener {
            val parent = activity
            if (parent is SignUpActionListener) {
                val errorMessage = viewBinding.textInput.validate()
                if (errorMessage.isNullOrEmpty()) {
                    parent.onEmailEntered(viewBinding.textInput.editText.text.toString())
                }
            }
            // System bars are hidden after every click, even when validation failed or the host is
            // not a listener.
            hideActivitySystemBars()
        }

        return viewBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.let {
            it.textInput.editText.setOnEditorActionListener(null)
            it.textInput.setOnTextValidationChanged(null)
            it.checkBox.setOnCheckedChangeListener(null)
            it.button.setOnClickListener(null)
        }

        binding = null

        // Reset so that a true value from the old view cannot carry over; onViewCreated recomputes
        // both flags for the new view.
        validityFlags[0] = false
        validityFlags[1] = false
    }

    override fun onResume() {
        super.onResume()
        if (insetsOn)
            // The keyboard is opened on resume only in insets mode; binding is set from
            // onCreateView to onDestroyView, which bracket onResume.
            showKeyboardForInput(binding!!.textInput)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (insetsOn)
            ViewCompat.requestApplyInsets(view)

        val email = signUpViewModel.email.value
        binding?.textInput?.setText(email)

        // Flag 0 comes from whether the saved email is non-empty, not from validate; the next edit
        // recomputes it through the validation listener.
        validityFlags[0] = !email.isNullOrEmpty()
        validityFlags[1] = binding?.checkBox?.isChecked ?: false
        updateButtonState()

        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // a rebuilt view receives the latest links.
        signUpViewModel.linksData.observe(getViewLifecycleOwner()) { data ->
            bindAppLinks(data)
        }

        signUpViewModel.appSettings.value?.let { settings ->
            signUpViewModel.startSignUpScreen.bindSettings(
                binding!!.titleText, binding!!.subtitle,
                settings)
        }

        // State 1 shows the waiting label and disables the button; any other value, including
        // null, restores the register label and lets the flags decide whether it is enabled.
        signUpViewModel.state.observe(getViewLifecycleOwner()) { state ->
            if (state == null || state != 1) {
                binding?.button?.setText(R.string.action_register)
                updateButtonState()
            } else {
                binding?.button?.let {
                    it.setEnabled(false)
                    it.setText(R.string.zenbefen_wait_msg)
                }
            }
        }
    }

    /**
     * Builds the consent footer by finding the terms and privacy phrases inside the full sentence
     * and wrapping each match in a span that opens its URL. A phrase missing from the sentence
     * (indexOf returns -1) or an empty URL leaves that part as plain text. For example, a terms
     * phrase 16 characters long that starts at index 20 gets a span from 20 to 36.
     */
    private fun bindAppLinks(data: AppLinksData) {
        val text = getString(R.string.check_sign_up)
        val spanBuilder = SpannableStringBuilder(text)

        val termsText = getString(R.string.format_terms)
        val termsIndex = text.indexOf(termsText)
        if (termsIndex >= 0) {
            val termsUrl = data.termsOfConditionsUrl
            if (!TextUtils.isEmpty(termsUrl)) {
                val termsSpan = TermsSpan(termsUrl!!)
                spanBuilder.setSpan(termsSpan, termsIndex, termsIndex + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        val privacyText = getString(R.string.format_privacy)
        val privacyIndex = text.indexOf(privacyText)
        if (privacyIndex >= 0) {
            val privacyUrl = data.privacyPolicyUrl
            if (!TextUtils.isEmpty(privacyUrl)) {
                val privacySpan = PrivacySpan(privacyUrl!!)
                spanBuilder.setSpan(privacySpan, privacyIndex, privacyIndex + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding?.let { viewBinding ->
            viewBinding.footerText.text = spanBuilder
            viewBinding.footerText.setLinksClickable(true)

            // This movement method lets taps on the spans reach ClickableSpan.onClick.
            viewBinding.footerText.movementMethod = ClickableSpanMovementMethod.create()

            // Posted so the checkbox, its parent and a 10 dp value reach TouchAreaExpander after
            // the pending layout pass.
            viewBinding.insetsLayout.post(TouchAreaExpander(binding!!.checkBox, viewBinding.insetsLayout, dpToPx(10)))
        }
    }

    private fun updateButtonState() {
        // Enabled only when both the text flag and the checkbox flag are true.
        binding?.button?.isEnabled = validityFlags[0] && validityFlags[1]
    }

    private class TermsSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewActivity.openUrl(widget.context, url, widget.context.getString(R.string.format_terms))
        }
    }

    private class PrivacySpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewActivity.openUrl(widget.context, url, widget.context.getString(R.string.format_privacy))
        }
    }
}
