/*
 * Runs the sign-in screen. It shows either the sign-in fragment or a lockout fragment, depending
 * on a failure time stored under signInFailureTs in UiPreferences. It starts sign-in through the
 * app object and ZenbefenService, then reacts to server replies. The view model's attempts value
 * tracks the stage: signIn sets 1, a failed login or a qualifying transport error sets 2, and a
 * lockout sets 3. A failed login disconnects the app and stops the service before it shows an
 * error or saves the lockout time.
 */
package cc.zenbefen.login.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.edit
import cc.zenbefen.core.utils.getZenbefenApp
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.ui.binding6.ContainerFragmentBinding
import app.zenbefen.slider.DialogHelper
import login.contracts.SignInHelper
import app.res.ids3.LayoutIds
import login.SignInCallbacks
import login.SignInFragment
import login.TooManyFailuresFragment
import app.util.ResponseMessages
import app.viewmodel.LoginViewModel

class SignInActivity : HiltSignInActivity(), SignInCallbacks {

    private val viewModel by viewModels<LoginViewModel>()

    /**
     * When the helper hands back a value, it is stored as the view model's login, and a new
     * sign-in fragment replaces whatever the container holds.
     */
    private val signInHelper = SignInHelper {
        viewModel.login.value = it
        supportFragmentManager.beginTransaction()
            .replace(LayoutIds.container, SignInFragment(), "SignIn")
            .commit()
    }

    init {
        signInHelper.register(this)
    }

    override fun onSignInToken(token: String) {
        signInHelper.launch(token)
    }

    override fun onSignInCancelled() {
        setResult(2)
        finish()
    }

    override fun onSignUpRequested() {
        clearFailureTime()
        supportFragmentManager.beginTransaction()
            .replace(LayoutIds.container, SignInFragment(), "SignIn")
            .commit()
    }

    /**
     * Stores now as the start of the lockout and shows the lockout fragment. onCreate treats this
     * stored time as blocking for ten minutes (600000 ms).
     */
    private fun saveFailureTime() {
        val ts = System.currentTimeMillis()
        UiPreferences.getPreferences()?.edit { putLong("signInFailureTs", ts) }
        if (ts >= System.currentTimeMillis() - 600000L) {
            viewModel.attempts.value = 3
            supportFragmentManager.beginTransaction()
                .replace(LayoutIds.container, TooManyFailuresFragment(), "TooManyFailures")
                .commit()
        }
    }

    /**
     * Zeroes both copies of the failure time. onCreate reads 0 as no lockout, because 0 lies far
     * more than ten minutes in the past.
     */
    private fun clearFailureTime() {
        viewModel.timestamp.value = 0
        UiPreferences.getPreferences()?.edit { putLong("signInFailureTs", 0) }
    }

    fun openMainScreen() {
        val mainIntent = intentProvider.createMainIntent(baseContext)
        if (mainIntent != null) {
            startActivity(mainIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ContainerFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing preference store or key reads as 0. Example: a failure saved five minutes ago
        // gives a gap of 300000 ms, which is not above 600000, so the lockout fragment is shown.
        // After eleven minutes the time is cleared instead.
        var timestamp = UiPreferences.getPreferences()?.getLong("signInFailureTs", 0L) ?: 0L
        if (System.currentTimeMillis() - timestamp > 600000L) {
            clearFailureTime()
            timestamp = 0
        }
        viewModel.login.value = intent?.getStringExtra("login")
        viewModel.timestamp.value = timestamp

        // The tag checks stop a recreated activity, whose fragments the fragment manager restores,
        // from adding a second copy of the same fragment.
        if (supportFragmentManager.findFragmentByTag("SignIn") == null) {
            if (timestamp >= System.currentTimeMillis() - 600000L) {
                if (supportFragmentManager.findFragmentByTag("TooManyFailures") == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(LayoutIds.container, TooManyFailuresFragment(), "TooManyFailures")
                        .commit()
                }
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(LayoutIds.container, SignInFragment(), "SignIn")
                    .commit()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        addResponseListener(Action.LOGIN) { response ->
            if (response.isSuccess) {
                clearFailureTime()
                if (response is LoginResponse) {
                    val loginDTO = response.loginDTO
                    // A success without loginDTO or welteRa leaves this screen open. The GET_TILES
                    // listener also opens the main screen.
                    if (loginDTO != null && loginDTO.welteRa != null) {
                        openMainScreen()
                    }
                }
            } else {
                viewModel.attempts.value = 2

                getZenbefenApp(this).disconnect()
                stopService(Intent(this, ZenbefenService::class.java))

                val code = response.code.toInt()
                // code 25 locks the sign-in screen for a while
                if (code == ServerResponse.TOO_MANY_LOGIN_ATTEMPTS.toInt()) {
                    saveFailureTime()
                } else {
                    val message = ResponseMessages.getActivityMessage(this, response)
                    DialogHelper.createDialog(message).show(supportFragmentManager, "error")
                }
            }
        }
        addResponseListener(Action.GET_TILES) {
            openMainScreen()
        }
        // Acts only while a sign-in is in progress (attempts 1). Setting 2 first makes later codes
        // from the same attempt skip the dialog.
        addTransportCodeListener { code ->
            if (viewModel.attempts.value == 1 && code != 1005 && code != 1004 &&
                viewModel.attempts.value != 2
            ) {
                viewModel.attempts.value = 2

                getZenbefenApp(this).disconnect()
                stopService(Intent(this, ZenbefenService::class.java))

                val message = ResponseMessages.getErrorStringRes(code)
                DialogHelper.createDefault(message).show(supportFragmentManager, "error")
            }
        }
    }

    override fun signIn(email: String, password: String) {
        // attempts is set before sign-in starts, so the transport listener treats errors from this
        // attempt as sign-in errors. currentUser is read after signIn, so the intent carries the
        // user as it stands after that call.
        viewModel.attempts.value = 1
        getZenbefenApp(this).signIn(email, password)
        val user = getZenbefenApp(this).currentUser
        startService(ZenbefenService.createSignInIntent(this, user))
    }

    companion object
}
