package cc.zenbefen.shell.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.callbacks.FirstTimeExperienceHost
import app.injection2.NavigationShellFragment
import app.model.NavigationMenuItem
import app.clients.ui.ClientInviteFragment
import app.push2.ClientInviteController
import app.device.fragment.NotificationDialogFragment
import app.push2.PushHandler
import app.push2.ShortcutHelper
import app.toolbar.AppBarListener
import app.ui.layout.HeaderLogo
import app.ui.layout.getAccountRepository
import cc.zenbefen.shell.viewmodel.ShellViewModel
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.zenbefen.android.model.additional.InviteClientAction
import com.zenbefen.android.model.additional.LogoutAction
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.protocol.action.user.SetOrganizationAction
import tokens.TokenProvider

/**
 * The app's launcher: the shell with its tabs, or the sign-in form when nobody is signed in.
 * It opens pushes, tile shortcuts and client invites that it is started with.
 */
class MainActivity : MainActivityBase(), NotificationDialogFragment.OnDeviceNotificationActionListener,
    NotificationDialogFragment.OnClientInviteNotificationActionListener,
    NotificationDialogFragment.OnAutomationNotificationActionListener {

    lateinit var firstTimeExperienceHost: FirstTimeExperienceHost

    lateinit var deviceIdProvider: TokenProvider

    lateinit var headerLogo: HeaderLogo

    private lateinit var pushHandler: PushHandler

    private lateinit var shortcutHelper: ShortcutHelper

    private lateinit var clientInviteController: ClientInviteController

    override val appBarListener: AppBarListener
        get() = object : AppBarListener {
            override fun onToolbarAttached(appBarLayout: AppBarLayout, toolbar: ZenbefenMaterialToolbar) {
                if (headerLogo.enabled) {
                    headerLogo.addLogo(appBarLayout, toolbar)
                }
            }

            override fun onExpanded(appBarLayout: AppBarLayout) {
                headerLogo.showLogo(appBarLayout)
            }

            override fun onCollapsed(appBarLayout: AppBarLayout) {
                headerLogo.hideLogo(appBarLayout)
            }
        }

    // The push dialogs hand their actions to the activity; the push handler acts on them.
    override fun onDeviceAction(deviceId: Int, pageId: Int?, orgId: Int) = pushHandler.onDeviceAction(deviceId, pageId, orgId)

    override fun onClientInviteAction(userId: Long, orgId: Int) = pushHandler.onClientInviteAction(userId, orgId)

    override fun onAutomationAction(automationId: Int, orgId: Int) = pushHandler.onAutomationAction(automationId, orgId)

    override fun createMainFragment(): Fragment = NavigationShellFragment()

    /**
     * The profile hands back 2 when the account was deleted there: the user is signed out.
     */
    private val profileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 2) {
            handleUrlAction(LogoutAction)
        }
    }

    /**
     * The client shell hands back the partner's own organization ("orgId") when it closes; the
     * shell switches back to it.
     */
    private val clientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getIntExtra("orgId", -1)?.let(::changeOrganization)
    }

    /**
     * The clients tab's actions: a client (an invite tap, or a client invite link) opens its
     * organization in the client shell; the invite button opens the invite form. The navigation
     * menu's items open their screens, and its logout signs the user out.
     */
    override fun handleUrlAction(any: Any) {
        when (any) {
            is Client -> clientLauncher.launch(
                intentProvider.createClientIntent(this, any, getAccountRepository().getOrganizationId())
            )
            InviteClientAction -> ClientInviteFragment().show(supportFragmentManager, "client_invite")
            // The navigation menu's items (ActivityViewModel.handleAction): each opens its screen.
            is NavigationMenuItem -> when (any.type) {
                0 -> profileLauncher.launch(intentProvider.createProfileIntent(this))
                2 -> startActivity(intentProvider.createOrganizationIntent(this))
                3 -> startActivity(intentProvider.createSettingsIntent(this))
                4 -> startActivity(intentProvider.createAboutIntent(this))
                else -> super.handleUrlAction(any)
            }
            // The server session ends (the service signs the app out and closes its screens), and
            // the launcher starts again at its sign-in screen.
            LogoutAction -> {
                sendAction(com.zenbefen.android.model.protocol.action.LogoutAction())
                proceedToNextActivity()
            }
            else -> super.handleUrlAction(any)
        }
    }

    /**
     * A push, shortcut or invite of another organization switches to it first; the shell shows
     * progress until the organization response arrives.
     */
    private fun changeOrganization(orgId: Int) {
        if (orgId == -1 || orgId == getAccountRepository().getOrganizationId()) {
            return
        }
        if (getAccountRepository().hasOrgSwitchPermission()) {
            shellViewModel.updateState(ShellViewModel.STATE_PROGRESS)
            sendAction(SetOrganizationAction(orgId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pushHandler = PushHandler(this)
        shortcutHelper = ShortcutHelper(this)
        clientInviteController = ClientInviteController(this)

        // A restored activity has handled its launch intent already.
        if (savedInstanceState == null && !pushHandler.handleLaunchIntent()) {
            shortcutHelper.handleOpenTileIntent(intent, ::changeOrganization)
            clientInviteController.handleViewIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        pushHandler.onNewIntent(intent, ::changeOrganization)
        shortcutHelper.handleOpenTileIntent(intent, ::changeOrganization)
        clientInviteController.handleViewIntent(intent)
    }

    companion object
}
