package cc.zenbefen.login.activity

import androidx.core.app.ActivityCompat
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.util.ResponseMessages
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action

/**
 * Password reset in three steps through the service: the account's email (the server mails a
 * code), the code, then the new password. The email is returned to the caller when done.
 */
class PasswordResetActivity : HiltPasswordResetActivity() {

    private var step = STEP_EMAIL
    private var email: String = ""
    private var token: String = ""

    private lateinit var message: TextView
    private lateinit var input: EditText
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_password_reset)
        message = ActivityCompat.requireViewById(this, R.id.passwordResetMessage)
        input = ActivityCompat.requireViewById(this, R.id.passwordResetInput)
        error = ActivityCompat.requireViewById(this, R.id.passwordResetError)

        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(STATE_STEP, STEP_EMAIL)
            email = savedInstanceState.getString(STATE_EMAIL, "")
            token = savedInstanceState.getString(STATE_TOKEN, "")
        } else {
            email = intent.getStringExtra("email") ?: ""
            input.setText(email)
        }
        showStep()

        ActivityCompat.requireViewById<Button>(this, R.id.passwordResetNext).setOnClickListener { next() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_STEP, step)
        outState.putString(STATE_EMAIL, email)
        outState.putString(STATE_TOKEN, token)
    }

    private fun showStep() {
        error.visibility = View.GONE
        when (step) {
            STEP_EMAIL -> {
                message.setText(R.string.account_reset_enter_email)
                input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            STEP_CODE -> {
                message.setText(R.string.account_reset_enter_code)
                input.inputType = InputType.TYPE_CLASS_TEXT
                input.setText("")
            }
            else -> {
                message.setText(R.string.account_reset_enter_password)
                input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                input.setText("")
            }
        }
    }

    private fun showError(text: String) {
        error.text = text
        error.visibility = View.VISIBLE
    }

    private fun next() {
        val value = input.text.toString().trim()
        when (step) {
            STEP_EMAIL -> {
                if (value.isEmpty()) {
                    showError(getString(R.string.account_error_empty_email))
                    return
                }
                email = value
                startService(ZenbefenService.createResetStartIntent(this, email))
            }
            STEP_CODE -> {
                if (value.isEmpty()) {
                    showError(getString(R.string.account_error_empty_code))
                    return
                }
                token = value
                startService(ZenbefenService.createResetVerifyIntent(this, token))
            }
            else -> {
                if (value.isEmpty()) {
                    showError(getString(R.string.account_error_empty_password))
                    return
                }
                startService(ZenbefenService.createResetCompleteIntent(this, email, token, value))
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 81: the answer to each reset step
        addResponseListener(Action.RESET_PASSWORD) { response ->
            if (response.isSuccess) {
                if (step == STEP_PASSWORD) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("email", email))
                    finish()
                } else {
                    step++
                    showStep()
                }
            } else {
                showError(ResponseMessages.getActivityMessage(this, response))
            }
        }
    }

    companion object {
        private const val STEP_EMAIL = 0
        private const val STEP_CODE = 1
        private const val STEP_PASSWORD = 2
        private const val STATE_STEP = "step"
        private const val STATE_EMAIL = "email"
        private const val STATE_TOKEN = "token"
    }
}
