/*
 * Runs the sign-up flow as an integer state machine kept in SignUpViewModel.state: the observer in
 * onCreate maps each state to the fragment shown in the container, and listener callbacks, server
 * responses and transport errors move the state on. A deep link seeds the email, invitation token,
 * server and optional partner company; otherwise the flow starts from loading app settings. After
 * the password and any meta fields are gathered, state 12 shows the confirmation screen and
 * submits a sign-in plus an invite login through ZenbefenService. Register and login responses
 * then lead to the inbox, an error screen, or the main screen with this activity finished.
 */
package cc.zenbefen.login.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.core.utils.getZenbefenApp
import cc.zenbefen.login.viewmodel.SignUpViewModel
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.user.RegisterResponse
import databinding.ActivitySignUpBinding
import com.zenbefen.android.R
import metafields.AppMetaField
import metafields.GroupMetaField
import metafields.SignUpFieldFactory
import metafields.SignUpFieldProviders
import signup.AppSettingsErrorFragment
import signup.AppSettingsFragment
import signup.ConfirmationFragment
import signup.ErrorFragment
import signup.InboxFragment
import signup.MetaFieldListFragment
import signup.PartnerStartFragment
import signup.ServerErrorFragment
import signup.SignUpActionListener
import signup.SignUpFragment
import signup.SignUpFormFragment
import signup.SignUpPasswordFragment
import app.util.DeviceUtils
import app.util.ResponseMessages

/**
 * States used here: -1 settings loading, -2 settings error, 0 form, 1 and 5 user or partner
 * sign-up sent, 2 password, 4 partner start, 7 inbox, 3, 6 and 13 errors, 14 server error, 10
 * SignUpFragment, 11 meta fields, 12 confirmation and submission.
 */
class SignUpActivity : HiltSignUpActivity(), SignUpActionListener {

    /**
     * Holds the flow state and every input; as an activity-scoped view model it outlives
     * configuration changes, so the state survives recreation.
     */
    private val signUpViewModel: SignUpViewModel by viewModels()
    private val metaFieldViewModel: AppMetaFieldListViewModel by viewModels()

    /**
     * Reached only from a successful login response; finish runs even when no main intent is
     * returned, so the user never comes back to this flow.
     */
    private fun launchMainAndFinish() {
        val app = getZenbefenApp(this)
        app.sessionTracker.trackSignUp()
        val baseIntent = intentProvider.createMainIntent(baseContext)
        if (baseIntent != null) {
            startActivity(baseIntent)
        }
        finish()
    }

    /**
     * Runs when state 12 is entered; it returns without doing anything if email, token or password
     * is unset, and the partner branch also needs a company name and type.
     */
    private fun submitSignUpRequest() {
        val inputEmail = signUpViewModel.email.value ?: return
        val inputToken = signUpViewModel.token.value ?: return
        val inputPassword = signUpViewModel.password.value ?: return
        val host = signUpViewModel.host.value
        val list = metaFieldViewModel.metaFields.value

        // A null partnerSignUp counts as a user sign-up here, because only an explicit false
        // enters this branch.
        if (signUpViewModel.partnerSignUp.value == false) {
            // An empty host signs in to the app's own server; a host taken from the link goes
            // through the geo-IP sign-in.
            if (host.isNullOrEmpty()) {
                getZenbefenApp(this).signIn(inputEmail, inputPassword)
            } else {
                getZenbefenApp(this).signInWithGeoIp(inputEmail, inputPassword, host)
            }

            // With no meta fields, null is passed instead of an empty map.
            if (list.isNullOrEmpty()) {
                startService(
                    ZenbefenService.createLoginViaInviteIntent(
                        this,
                        inputToken,
                        getZenbefenApp(this).currentUser,
                        null,
                    ),
                )
            } else {
                // Flattens fields into id to text: group members are keyed by their own ids and
                // null values are skipped, e.g. a group holding 3="a" and 4=null plus field 7=5
                // gives {3:"a", 7:"5"}; a repeated id keeps the last value.
                val metaFields = HashMap<Int, String?>()
                for (metaField in list) {
                    if (metaField is GroupMetaField) {
                        for (field in metaField.fields) {
                            if (field.value != null) {
                                metaFields[field.id] = field.value.toString()
                            }
                        }
                    } else {
                        if (metaField.value != null) {
                            metaFields[metaField.id] = metaField.value.toString()
                        }
                    }
                }
                startService(
                    ZenbefenService.createLoginViaInviteIntent(
                        this,
                        inputToken,
                        getZenbefenApp(this).currentUser,
                        metaFields,
                    ),
                )
            }
        } else {
            // Same sign-in as the user branch, but the invite intent also carries the company from
            // the link.
            val company = signUpViewModel.companyName.value ?: return
            val companyType = signUpViewModel.companyType.value ?: return

            if (host.isNullOrEmpty()) {
                getZenbefenApp(this).signIn(inputEmail, inputPassword)
            } else {
                getZenbefenApp(this).signInWithGeoIp(inputEmail, inputPassword, host)
            }

            if (list.isNullOrEmpty()) {
                startService(
                    ZenbefenService.createPartnerLoginViaInviteIntent(
                        this,
                        inputToken,
                        getZenbefenApp(this).currentUser,
                        company,
                        companyType,
                        null,
                    ),
                )
            } else {
                // Same flattening as in the user branch.
                val metaFields = HashMap<Int, String?>()
                for (metaField in list) {
                    if (metaField is GroupMetaField) {
                        for (field in metaField.fields) {
                            if (field.value != null) {
                                metaFields[field.id] = field.value.toString()
                            }
                        }
                    } else {
                        if (metaField.value != null) {
                            metaFields[metaField.id] = metaField.value.toString()
                        }
                    }
                }
                startService(
                    ZenbefenService.createPartnerLoginViaInviteIntent(
                        this,
                        inputToken,
                        getZenbefenApp(this).currentUser,
                        company,
                        companyType,
                        metaFields,
                    ),
                )
            }
        }
    }

    /**
     * Hides the keyboard before every screen change.
     */
    private fun replaceFragment(fragment: Fragment, backStack: String? = null) {
        DeviceUtils.hideKeyboard(this)

        val transaction = supportFragmentManager.beginTransaction()
        // With a back stack present the new fragment is added on top, so the pushed screens
        // beneath stay in place for back navigation; otherwise it replaces the container's
        // content.
        if (supportFragmentManager.backStackEntryCount > 0) {
            transaction.add(R.id.container_fragment, fragment)
        } else {
            transaction.replace(R.id.container_fragment, fragment)
        }
        // Only a named step is pushed to the back stack, so unnamed screens such as the form
        // cannot be returned to with back.
        if (!backStack.isNullOrEmpty()) {
            transaction.addToBackStack(backStack)
        }
        transaction.commit()
    }

    /**
     * Acts only when the container is empty: -1 if app settings are not loaded yet, else 0 for the
     * form.
     */
    private fun showInitialStep() {
        if (supportFragmentManager.fragments.isEmpty()) {
            signUpViewModel.state.value =
                if (signUpViewModel.appSettings.value == null) -1 else 0
        }
    }

    /**
     * Called on first creation and for each new intent; a link lacking email or token falls back
     * to the initial step.
     */
    private fun handleDeepLink(uri: Uri?) {
        if (uri != null) {
            val invitationToken = uri.getQueryParameter("token")
            val email = uri.getQueryParameter("email")
            val inputEmail = email?.replace(' ', '+')

            if (inputEmail.isNullOrEmpty() || invitationToken.isNullOrEmpty()) {
                showInitialStep()
            } else {
                // The link's server with its port, as the sign-in connects to it ("host:port"), when
                // it is the app's server; a link of any other server signs in to the app's own.
                signUpViewModel.host.value =
                    uri.authority.takeIf { uri.host.equals(AppPreferences.getInstance().server, true) }
                (signUpViewModel.email as MutableLiveData<String>).value = inputEmail
                (signUpViewModel.token as MutableLiveData<String>).value = invitationToken

                // Company name and type are optional; find receives null when the type parameter
                // is absent.
                val companyName = uri.getQueryParameter("name")
                val companyType = OrganizationType.find(uri.getQueryParameter("type"))

                // Partner mode needs the parameter to be exactly "true"; anything else, or no
                // parameter, means a user sign-up.
                signUpViewModel.partnerSignUp.value = "true" == uri.getQueryParameter("partner")
                signUpViewModel.companyName.value = companyName
                signUpViewModel.companyType.value = companyType

                // The organisation provider is chosen only when both name and type are present.
                if (companyName != null && companyType != null) {
                    metaFieldViewModel.currentProvider = SignUpFieldProviders.organizationTypeProvider(
                            companyName,
                            companyType,
                        )
                } else {
                    metaFieldViewModel.currentProvider = SignUpFieldProviders.userProvider()
                }

                // Always goes back to loading settings; onAppSettingsLoaded then moves to 10
                // because the email is now set.
                signUpViewModel.state.value = -1
            }
        } else {
            // With no link the user field provider is set before the first screen.
            metaFieldViewModel.currentProvider = SignUpFieldProviders.userProvider()
            showInitialStep()
        }
    }

    override fun showStartScreen() {
        // Restarts from the settings loading screen.
        signUpViewModel.state.value = -1
    }

    override fun onEmailConfirmationRequested() {
        signUpViewModel.state.value = 12
    }

    /**
     * The message is stored before the state change, so the error screen shown for -2 can read it.
     */
    override fun onError(message: String) {
        signUpViewModel.errorMessage.value = message
        signUpViewModel.state.value = -2
    }

    override fun onAppSettingsLoaded(appSettings: AppSettings) {
        // Settings go both to the account repository and to the view model that later builds the
        // meta field lists.
        getZenbefenApp(this).accountRepository.appSettings = appSettings
        signUpViewModel.setAppSettings(appSettings)
        // A known email (from a link) skips the form and goes to 10.
        signUpViewModel.state.value =
            if (signUpViewModel.email.value.isNullOrEmpty()) 0 else 10
    }

    /**
     * The partner path needs a non-empty email and company name and a type, else nothing happens;
     * the user path does nothing when the email is null.
     */
    override fun onSubmit() {
        if (signUpViewModel.partnerSignUp.value == true) {
            val email = signUpViewModel.email.value
            val companyName = signUpViewModel.companyName.value
            val companyType = signUpViewModel.companyType.value

            if (email.isNullOrEmpty() || companyName.isNullOrEmpty() || companyType == null) {
                return
            }
            onPartnerSignUp(email, companyName, companyType)
        } else {
            signUpViewModel.email.value?.let { onEmailEntered(it) }
        }
    }

    override fun onSignUpButtonClick() {
        signUpViewModel.state.value = 2
    }

    /**
     * State 1 marks a user sign-up request in flight; the transport listener maps failures in this
     * state to 3.
     */
    override fun onEmailEntered(email: String) {
        signUpViewModel.state.value = 1
        signUpViewModel.partnerSignUp.value = false
        startService(
            ZenbefenService.createSignUpIntent(baseContext, email),
        )
    }

    override fun onStartPartner() {
        signUpViewModel.state.value = 4
    }

    /**
     * State 5 marks a partner request in flight; failures in it map to 6.
     */
    override fun onPartnerSignUp(email: String, companyName: String, companyType: OrganizationType) {
        signUpViewModel.state.value = 5
        signUpViewModel.partnerSignUp.value = true
        startService(
            ZenbefenService.createPartnerSignUpIntent(baseContext, email, companyName, companyType),
        )
    }

    /**
     * The password is stored first because submitSignUpRequest reads it once state 12 is reached.
     */
    override fun onPasswordEntered(password: String) {
        signUpViewModel.password.value = password
        val list: ArrayList<AppMetaField>
        if (signUpViewModel.partnerSignUp.value == true) {
            list = SignUpFieldFactory.organizationTypeFields(
                signUpViewModel.appSettings.value,
                signUpViewModel.companyName.value,
                signUpViewModel.companyType.value,
            )
        } else {
            list = SignUpFieldFactory.userFields(signUpViewModel.appSettings.value)
        }
        metaFieldViewModel.setMetaFields(list)

        // With no fields to fill in, the meta field screen is skipped and confirmation plus
        // submission start at once.
        if (list.isEmpty()) {
            signUpViewModel.state.value = 12
        } else {
            signUpViewModel.state.value = 11
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered on every creation, and LiveData hands it the current state
        // again after recreation.
        val binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each sign-up state shows its own screen
        signUpViewModel.state.observe(
            this,
            { actionState ->
                when (actionState) {
                    -1 -> replaceFragment(AppSettingsFragment())
                    -2 -> replaceFragment(AppSettingsErrorFragment())
                    0 -> replaceFragment(SignUpFormFragment())
                    // States 1 and 5 keep the screen already shown and put up the form only when
                    // the container is empty.
                    1 -> {
                        if (supportFragmentManager.fragments.isEmpty()) {
                            replaceFragment(SignUpFormFragment())
                        }
                    }
                    2 -> replaceFragment(SignUpPasswordFragment(), "Password")
                    4 -> replaceFragment(PartnerStartFragment(), "StartPartner")
                    5 -> {
                        if (supportFragmentManager.fragments.isEmpty()) {
                            replaceFragment(SignUpFormFragment())
                        }
                    }
                    7 -> replaceFragment(InboxFragment(), "Inbox")
                    // States 8 and 9 show the inbox only when nothing is on screen.
                    8, 9 -> {
                        if (supportFragmentManager.fragments.isEmpty()) {
                            replaceFragment(InboxFragment())
                        }
                    }
                    // A confirmation screen on top of the back stack is popped first, so back from
                    // the error does not return to it.
                    3, 6, 13 -> {
                        if (supportFragmentManager.backStackEntryCount > 0) {
                            val backEntry =
                                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
                            if ("Confirmation" == backEntry.name) {
                                supportFragmentManager.popBackStack()
                            }
                        }
                        replaceFragment(ErrorFragment(), "Error")
                    }
                    14 -> {
                        replaceFragment(ServerErrorFragment(), "Error")
                    }
                    10 -> replaceFragment(SignUpFragment())
                    11 -> {
                        replaceFragment(MetaFieldListFragment(), "MetaFields")
                    }
                    // Entering 12 both shows confirmation and starts the network calls.
                    12 -> {
                        replaceFragment(ConfirmationFragment(), "Confirmation")
                        submitSignUpRequest()
                    }
                    else -> {
                        // no op
                    }
                }
            },
        )

        // A restored activity keeps the view model state instead of reading the link again.
        if (savedInstanceState == null) {
            handleDeepLink(intent?.data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new link restarts the flow with its own values.
        handleDeepLink(intent.data)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Handles replies to both user and partner registration.
        addResponseListeners(
            shortArrayOf(Action.REGISTER, Action.REGISTER_PARTNER),
        ) { response: ServerResponse ->
            if (response is RegisterResponse) {
                if (response.isSuccess) {
                    // Success moves to the inbox screen.
                    signUpViewModel.state.value = 7
                } else {
                    signUpViewModel.errorMessage.value =
                        response.errorMessage
                            ?: ResponseMessages.getActivityMessage(this@SignUpActivity, response)

                    // Code 4 selects the server error screen; other failures pick the partner or
                    // user error state.
                    if (response.code.toInt() == 4) {
                        signUpViewModel.state.value = 14
                    } else {
                        signUpViewModel.state.value =
                            if (signUpViewModel.partnerSignUp.value == true) 6 else 3
                    }

                    // After a failed registration the session is logged out and the service
                    // stopped.
                    getZenbefenApp(this@SignUpActivity).logout()
                    stopService(Intent(this@SignUpActivity, ZenbefenService::class.java))
                }
            }
        }

        addResponseListener(
            Action.LOGIN,
        ) { response: ServerResponse ->
            if (response is LoginResponse) {
                if (response.isSuccess) {
                    // Success opens the main screen and finishes this activity.
                    launchMainAndFinish()
                } else {
                    getZenbefenApp(this@SignUpActivity).logout()

                    signUpViewModel.errorMessage.value =
                        response.errorMessage
                            ?: ResponseMessages.getActivityMessage(this@SignUpActivity, response)
                    // Code 4 selects the server error screen, any other failure state 13.
                    signUpViewModel.state.value =
                        if (response.code.toInt() == 4) {
                            14
                        } else {
                            13
                        }

                    // A failed login also removes the confirmation screen when it is found by that
                    // tag.
                    val fragment = supportFragmentManager.findFragmentByTag("Confirmation")
                    if (fragment != null) {
                        supportFragmentManager.beginTransaction().remove(fragment).commit()
                    }
                }
            }
        }

        // The current state tells which request failed: 1, 5 and 12 move to error states 3, 6 and
        // 13 with a message from the code, 8 only stops the service, and all other states ignore
        // the error.
        addTransportCodeListener { code ->
            when (signUpViewModel.state.value) {
                1 -> {
                    signUpViewModel.errorMessage.value =
                        getString(ResponseMessages.getErrorStringRes(code))
                    signUpViewModel.state.value = 3
                    stopService(Intent(this@SignUpActivity, ZenbefenService::class.java))
                }
                5 -> {
                    signUpViewModel.errorMessage.value =
                        getString(ResponseMessages.getErrorStringRes(code))
                    signUpViewModel.state.value = 6
                    stopService(Intent(this@SignUpActivity, ZenbefenService::class.java))
                }
                8 -> {
                    stopService(Intent(this@SignUpActivity, ZenbefenService::class.java))
                }
                12 -> {
                    signUpViewModel.errorMessage.value =
                        getString(ResponseMessages.getErrorStringRes(code))
                    signUpViewModel.state.value = 13
                    stopService(Intent(this@SignUpActivity, ZenbefenService::class.java))
                }
                else -> {}
            }
        }
    }

    companion object
}
