/*
 * Base activity that turns in-app notification broadcasts into push dialogs and puts the screen
 * behind a biometric check. The receiver is registered in registerServiceCallback and removed in
 * unregisterServiceCallback. It picks a show*Push method from the message mode and from which
 * NotificationDialogFragment listener interfaces the concrete activity implements. onResume
 * launches the biometric intent through activityResultLauncher, and two flags shared with onPause
 * and the result callback stop the prompt from relaunching after its own result. The
 * keep-screen-on window flag follows UiPreferences on start and the profile settings carried by
 * each login response.
 */
package cc.zenbefen.core.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import android.os.Build
import cc.zenbefen.core.utils.getZenbefenApp
import app.di.BiometricHandler
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.LogoutAction
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.additional.PushViewActionType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.device.fragment.HideOnLoginDialogFragment
import app.device.fragment.NotificationDialogFragment
import app.logging.LogManager
import app.util.getIntentParcelable

abstract class AbstractActivity : BaseActivity() {

    companion object {}

    lateinit var biometricHandler: BiometricHandler
    /**
     * True once the prompt has been launched for the current stay in the foreground; onResume
     * launches only while this is false.
     */
    private var biometricPromptShown = false
    /**
     * True from launch until the result callback runs, so the pause caused by opening the
     * biometric screen does not reset biometricPromptShown.
     */
    private var biometricResultPending = false

    /**
     * Lazy, so registering and unregistering use the same receiver instance; any action other than
     * the notification action can only come from filters added in onConfigureFilter.
     */
    private val notificationReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if ("com.zenbefen.android.NOTIFICATION" == intent.action) {
                    // Committing a dialog after onSaveInstanceState would throw, so the broadcast
                    // is ignored once state is saved.
                    if (supportFragmentManager.isStateSaved) return
                    // Only one push dialog is shown at a time; while one tagged alert_push exists,
                    // further broadcasts are dropped and their result code is left unchanged.
                    if (supportFragmentManager.findFragmentByTag("alert_push") != null) return

                    val pushMessage = intent.getIntentParcelable(
                        "pushMessage",
                        PushMessage::class.java,
                    )
                    // Null when the extra is missing; a null mode with a present message falls
                    // through to the default dialog at the end of the chain.
                    val mode = pushMessage?.mode
                    if (mode === PushMode.AUTOMATION) {
                        // Automation pushes fall back to the devices dialog when the activity
                        // implements only the device listener; with neither listener nothing is
                        // shown.
                        if (this@AbstractActivity is NotificationDialogFragment.OnAutomationNotificationActionListener) {
                            showAutomationPush(pushMessage)

                            // Sets the result code of this ordered broadcast, which receivers
                            // later in the priority order can read; it is set only when a dialog
                            // was actually shown.
                            resultCode = Activity.RESULT_CANCELED
                        } else if (this@AbstractActivity is NotificationDialogFragment.OnDeviceNotificationActionListener) {
                            showDevicesPush(pushMessage)

                            resultCode = Activity.RESULT_CANCELED
                        }
                    } else if (mode === PushMode.DEVICES) {
                        if (this@AbstractActivity is NotificationDialogFragment.OnDeviceNotificationActionListener) {
                            showDevicesPush(pushMessage)

                            resultCode = Activity.RESULT_CANCELED
                        }
                    } else if (mode === PushMode.CLIENT_INVITE) {
                        if (this@AbstractActivity is NotificationDialogFragment.OnClientInviteNotificationActionListener) {
                            val profile = getZenbefenApp(this@AbstractActivity).accountRepository.account
                            // Client invites are shown only to a signed-in partner account; a null
                            // account skips the dialog.
                            if (profile != null && profile.isPartnerUser) {
                                showClientInvitePush(pushMessage)

                                resultCode = Activity.RESULT_CANCELED
                            }
                        }
                    } else if (mode === PushMode.IN_APP_CAMPAIGN) {
                        // Only in-app campaigns whose view action is ALERT become dialogs; other
                        // view action types are ignored here.
                        if (pushMessage.viewActionType === PushViewActionType.ALERT) {
                            if (this@AbstractActivity is NotificationDialogFragment.OnInAppCampaignActionListener) {
                                showInAppCampaignPush(pushMessage)

                                resultCode = Activity.RESULT_CANCELED
                            }
                        }
                    } else if (pushMessage != null) {
                        showDefaultPush(pushMessage)

                        resultCode = Activity.RESULT_CANCELED
                    }
                } else {
                    handleOtherIntent(intent)
                }
            }
        }
    }

    /**
     * Registered in a property initializer, before the activity starts, as the result API
     * requires; the callback clears the pending flag before acting on the result.
     */
    private val activityResultLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
            biometricResultPending = false
            handleBiometricResult(it)
        }

    private fun handleBiometricResult(result: androidx.activity.result.ActivityResult) {
        // Result code 1 logs the user out and closes the screen. Any other code except RESULT_OK,
        // e.g. RESULT_CANCELED (0) from backing out, just finishes. RESULT_OK (-1) keeps the
        // activity open.
        if (result.resultCode == 1) {
            getZenbefenApp(this).logout()
            finishActivity()
        } else if (result.resultCode != Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Hook for subclasses to add actions or categories to the filter before registration; intents
     * matched through those additions reach handleOtherIntent.
     */
    protected open fun onConfigureFilter(intentFilter: IntentFilter) {

    }

    protected open fun showAutomationPush(pushMessage: PushMessage) {
        // The last argument passes whether the app reports automation pushes as being in remote
        // push mode.
        val pushDialog = NotificationDialogFragment.newAutomationDialog(
            pushMessage.title,
            pushMessage.message,
            pushMessage.automationId,
            pushMessage.orgId,
            getZenbefenApp(this).isRemotePushMode(PushMode.AUTOMATION),
        )

        // The alert_push tag is the one the receiver checks before showing another dialog.
        pushDialog.showDialog(
            supportFragmentManager,
            baseContext,
            "alert_push",
        )
    }

    /**
     * Called for every received broadcast whose action is not the notification action; empty by
     * default.
     */
    protected open fun handleOtherIntent(intent: Intent) {

    }

    protected open fun showClientInvitePush(pushMessage: PushMessage) {
        val pushDialog = NotificationDialogFragment.newClientInviteDialog(
            pushMessage.title,
            pushMessage.message,
            pushMessage.userId,
            pushMessage.orgId,
        )

        pushDialog.showDialog(
            supportFragmentManager,
            baseContext,
            "alert_push",
        )
    }

    protected open fun showDevicesPush(pushMessage: PushMessage) {
        val pushDialog = NotificationDialogFragment.newDevicesDialog(
            pushMessage.title,
            pushMessage.message,
            pushMessage.deviceId,
            pushMessage.pageId,
            pushMessage.orgId,
            getZenbefenApp(this).isRemotePushMode(PushMode.DEVICES),
        )

        pushDialog.showDialog(
            supportFragmentManager,
            baseContext,
            "alert_push",
        )
    }

    open fun showInAppCampaignPush(pushMessage: PushMessage) {
        val pushDialog = NotificationDialogFragment.newInAppCampaignDialog(
            pushMessage.title,
            pushMessage.message,
            pushMessage.clickActionType,
            pushMessage.actionTitle,
            pushMessage.actionUrl,
            pushMessage.productId,
            pushMessage.eventSequenceId,
            pushMessage.campaignId,
        )

        pushDialog.showDialog(
            supportFragmentManager,
            baseContext,
            "alert_push",
        )
    }

    protected open fun showDefaultPush(pushMessage: PushMessage) {
        val pushDialog = NotificationDialogFragment.newLinkDialog(
            pushMessage.title,
            pushMessage.message,
        )

        pushDialog.showDialog(
            supportFragmentManager,
            baseContext,
            "alert_push",
        )
    }

    protected open fun showProgressDialog() {
        // Shown whenever onResumeFragments finds a logged-in user without a connected service.
        HideOnLoginDialogFragment.create().show(supportFragmentManager, "progressDialog")
    }

    /**
     * A LogoutAction closes this screen; every other action is passed to the superclass unchanged.
     */
    override fun handleAction(any: Any) {
        if (any is LogoutAction) {
            finishActivity()
        } else {
            super.handleAction(any)
        }
    }

    override fun unregisterServiceCallback() {
        super.unregisterServiceCallback()

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, e.g. when this runs without a matching registerServiceCallback; that
            // case is logged instead of crashing.
            unregisterReceiver(notificationReceiver)
        } catch (e: IllegalArgumentException) {
            LogManager.logError("AbstractActivity", "unregisterReceiver", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Resetting here makes the prompt show again on every return to the foreground, except
        // when the pause comes from the biometric screen itself.
        if (!biometricResultPending) {
            biometricPromptShown = false
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Applies the stored preference first; the login listener below can then override it from
        // the profile settings.
        if (UiPreferences.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Runs on every LOGIN response; a null loginDTO or profileSettings leaves the flag as it
        // is.
        addResponseListener(Action.LOGIN) { action ->
            if (action is LoginResponse) {
                action.loginDTO?.profileSettings?.let { settings ->
                    if (settings.isKeepScreenOn) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        }

        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()

        // biometricHandler must be assigned before the first onResume, or this lateinit read
        // throws.
        if (biometricHandler.enabled) {
            // Trace: the user leaves the app, onPause sees no pending result and clears the shown
            // flag, so the prompt launches on return. Launching pauses the activity with pending
            // true. The result arrives before the next onResume and clears pending, and shown is
            // still true, so the prompt is not launched twice.
            if (!biometricPromptShown) {
                activityResultLauncher.launch(
                    biometricHandler.createIntent(baseContext),
                )
                biometricPromptShown = true
                biometricResultPending = true
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        val zenbefenApp = getZenbefenApp(this)
        // A logged-in user whose service is not yet connected sees the progress dialog.
        if ((!zenbefenApp.isServiceConnected) && zenbefenApp.currentUser.isLogged) {
            showProgressDialog()
        }
    }

    override fun onStart() {
        super.onStart()

        // Reapplied from the stored preference on each start, so a value set by a login response
        // lasts only until the next start unless the preference agrees with it.
        if (UiPreferences.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun registerServiceCallback() {
        super.registerServiceCallback()

        val intentFilter = IntentFilter("com.zenbefen.android.NOTIFICATION")
        // Subclass changes are applied before the priority is set, so any priority set in
        // onConfigureFilter is replaced by 100.
        onConfigureFilter(intentFilter)
        intentFilter.priority = 100
        // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(notificationReceiver, intentFilter)
        }
    }
}
