/*
 * Routes notification taps and launch intents to the right screen of the shell activity.
 * handleLaunchIntent reads the activity's intent and either opens a tile or tab directly or shows
 * a NotificationDialogFragment. That dialog calls back into onDeviceAction, onClientInviteAction
 * or onAutomationAction, which may first request an organization switch and store a
 * pendingRequest. Server responses registered in init come back through handle(), which finishes
 * the navigation for the pending push and clears it. pendingRequest and pageId are the state
 * shared between a callback and its later response; only one push is held at a time, so a newer
 * one replaces an older one.
 */
package app.push2

import android.content.Intent
import android.os.Build
import android.text.format.DateFormat
import cc.zenbefen.shell.activity.ShellActivity
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.TrackInAppCampaignEventAction
import com.zenbefen.android.model.protocol.action.automation.GetAutomationAction
import com.zenbefen.android.model.protocol.action.automation.GetAutomationListAction
import com.zenbefen.android.model.protocol.action.organization.GetClientsAction
import com.zenbefen.android.model.protocol.action.user.SetOrganizationAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.automation.AutomationResponse
import com.zenbefen.android.model.protocol.response.organization.ClientListResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import app.device.fragment.NotificationDialogFragment
import app.ui.layout.getAccountRepository
import app.ui.layout.getZenbefenApp
import app.ui.layout.getDashboardRepository
import app.model.AutomationListTab
import app.model.ClientListTab
import app.model.NotificationListTab
import app.model.PushEntity
import app.model.TileListTab
import app.model.TilePage
import app.alarm.AlarmService
import app.util.getIntentParcelable

/**
 * orgId is the organization this handler was created for; a push aimed at it makes
 * switchOrganization return -1, so no request is sent for it.
 */
class PushHandler(
    private val activity: ShellActivity,
    private val orgId: Int? = null
) : NotificationDialogFragment.OnDeviceNotificationActionListener,
    NotificationDialogFragment.OnClientInviteNotificationActionListener,
    NotificationDialogFragment.OnAutomationNotificationActionListener {

    /**
     * Holds at most one push that is waiting for a server response. Each action callback
     * overwrites it, and handle() checks its PushMode to decide whether a response belongs to it.
     * The automation, client and device branches set it back to null.
     */
    private var pendingRequest: PushEntity? = null
    /**
     * Set by onDeviceAction for every device push, including ones that wait on an organization
     * switch, and read later in the WelteRaResponse branch. It is never reset, so the next device
     * push overwrites it.
     */
    private var pageId: Int? = null
    /**
     * Receives error messages from handle(); every call goes through ?., so no error is reported
     * while it is null.
     */
    private var listener: ErrorListener? = null

    /**
     * All four response listeners share handle(), which sorts responses by their class rather than
     * by the action that produced them. Registering here ties them to the activity from
     * construction on.
     */
    init {
        activity.addResponseListener(Action.GET_TILES) {
            handle(it)
        }
        activity.addResponseListener(Action.GET_CONTRACTOR_CLIENTS) {
            handle(it)
        }
        activity.addResponseListener(Action.GET_AUTOMATION) {
            handle(it)
        }
        activity.addResponseListener(Action.TRACK_ORG) {
            handle(it)
        }
    }

    // -1: not switched, 0: already in the organization, 1: switch requested
    private fun switchOrganization(orgId: Int): Int {
        // Returns -1 when the push targets the org this handler was built for, 0 when it targets
        // the account's current org, and 1 after sending SetOrganizationAction. Callers fetch data
        // right away only on 0; on 1 they wait for the organization response (TRACK_ORG) in
        // handle().
        if (this.orgId == orgId) {
            return -1
        } else if (orgId != activity.getAccountRepository().getOrganizationId()) {
            // Without switch permission this falls through to the final return -1, so nothing is
            // sent and callers neither fetch nor wait. Example: the account is in org 5, a push is
            // for org 7 and permission is missing, so the result is -1.
            if (activity.getAccountRepository().hasOrgSwitchPermission()) {
                // The view model state is updated before the switch request is sent.
                activity.shellViewModel.updateState(1)
                activity.sendAction(SetOrganizationAction(orgId))
                return 1
            }
        } else {
            return 0
        }
        return -1
    }

    /**
     * Only proceeds when the current tile items contain an AutomationListTab. The pending
     * AUTOMATION entry is recorded for every switch result, but a fetch is sent only on 0.
     * Example: with result 0 and automationId 42, GetAutomationAction(42) is sent and its
     * AutomationResponse is finished in handle().
     */
    override fun onAutomationAction(automationId: Int, orgId: Int) {
        // ignore push if no list tabs
        if (activity.shellViewModel.tileItemsLiveData.value == null ||
            activity.shellViewModel.tileItemsLiveData.value!!
                .firstOrNull { tabItem -> tabItem is AutomationListTab } == null
        ) {
            return
        }

        val switchState = switchOrganization(orgId)

        // PushEntity keeps ids as Long; handle() compares the id with client user ids and converts
        // device ids back with toInt().
        pendingRequest = PushEntity(orgId, automationId.toLong(), PushMode.AUTOMATION)

        if (switchState == 0) {
            activity.sendAction(GetAutomationAction(automationId))
        }
    }

    /**
     * Unlike the other two callbacks, this one has no tab check. For -1 no branch matches, so
     * nothing is recorded or sent.
     */
    override fun onDeviceAction(deviceId: Int, pageId: Int?, orgId: Int) {
        val switchState = switchOrganization(orgId)
        this.pageId = pageId
        when (switchState) {
            1 -> {
                pendingRequest = PushEntity(orgId, deviceId.toLong(), PushMode.DEVICES)
            }
            0 -> {
                // If the tile is not in the local repository, the tiles are fetched and the
                // navigation is finished in handle() on WelteRaResponse.
                val obnoRen = activity.getDashboardRepository().getTile(deviceId)
                if (obnoRen == null) {
                    pendingRequest = PushEntity(orgId, deviceId.toLong(), PushMode.DEVICES)
                    activity.sendAction(GetWelteRaAction(false))
                } else {
                    // Any pageId of zero or less opens the tile itself. Example: pageId 3 opens
                    // TilePage(tile, 3), while -1, the launch intent's default for a missing page,
                    // opens the tile.
                    if (pageId == null || pageId <= 0) {
                        activity.handleUrlAction(obnoRen)
                    } else {
                        activity.handleUrlAction(TilePage(obnoRen, pageId))
                    }
                }
            }
        }
    }

    /**
     * userId is later matched against clientUserId in the ClientListResponse. Like the automation
     * callback, it needs a ClientListTab and records the request for every switch result.
     */
    override fun onClientInviteAction(userId: Long, orgId: Int) {
        // ignore push if no list tabs
        if (activity.shellViewModel.tileItemsLiveData.value == null ||
            activity.shellViewModel.tileItemsLiveData.value!!
                .firstOrNull { tabItem -> tabItem is ClientListTab } == null
        ) {
            return
        }
        val switchState = switchOrganization(orgId)

        pendingRequest = PushEntity(orgId, userId, PushMode.CLIENT_INVITE)

        if (switchState == 0) {
            activity.sendAction(GetClientsAction())
        }
    }

    /**
     * Each branch first checks that the pending mode matches the response type. A mismatch returns
     * before pendingRequest is cleared, so a request of another mode survives an unrelated
     * response.
     */
    private fun handle(response: ServerResponse) {
        if (response is AutomationResponse) {
            if (pendingRequest == null || pendingRequest!!.getPushMode() != PushMode.AUTOMATION) return
            if (response.isSuccess) {
                // If the body is null, or no AutomationListTab exists, nothing opens, but the
                // request is still cleared below.
                val automation = response.getObjectBody()
                if (automation != null) {
                    var tab = activity.shellViewModel.tileItemsLiveData.value?.firstOrNull { tab -> tab is AutomationListTab }
                    if (tab != null) {
                        activity.shellViewModel.tab.value = tab
                        val intent = activity.intentProvider.createEditAutomationIntent(activity, automation)
                        // The intent provider may return null, in which case the tab has already
                        // been switched but no editor starts.
                        if (intent != null) {
                            activity.startActivity(intent)
                        }
                    }
                }
            } else {
                listener?.onAutomationError(response.errorMessage)
            }
            pendingRequest = null
        } else if (response is ClientListResponse) {
            if (pendingRequest == null || pendingRequest!!.getPushMode() != PushMode.CLIENT_INVITE) return
            if (response.isSuccess) {
                // A successful list that lacks the invited user id is reported through
                // onClientError, the same as a failed request.
                val client = response.getObjectBody()?.firstOrNull { client -> pendingRequest != null && client.clientUserId == pendingRequest!!.getEntityId() }
                if (client == null) {
                    listener?.onClientError(response.errorMessage)
                } else {
                    var tab = activity.shellViewModel.tileItemsLiveData.value?.firstOrNull { tab -> tab is ClientListTab }
                    if (tab != null) {
                        activity.shellViewModel.tab.value = tab
                        activity.handleUrlAction(client)
                    }
                }
            } else {
                listener?.onClientError(response.errorMessage)
            }
            pendingRequest = null
        } else if (response is WelteRaResponse) {
            // Like the other branches, a device request is cleared once a response arrives, so
            // each push navigates at most once.
            if (pendingRequest == null || pendingRequest!!.getPushMode() != PushMode.DEVICES) return
            // The request is copied to a local before clearing, so its entity id is still
            // available for the tile lookup below.
            val request = pendingRequest!!
            pendingRequest = null
            if (response.isSuccess) {
                // The tile is read from the repository after the fetch; the Long entity id is
                // narrowed back to the Int that onDeviceAction widened.
                val tile = activity.getDashboardRepository().getTile(request.getEntityId().toInt())
                if (tile == null) {
                    listener?.onDeviceError(response.errorMessage)
                    return
                }
                val tab = activity.shellViewModel.tileItemsLiveData.value?.firstOrNull { tab -> tab is TileListTab }
                if (tab != null) {
                    activity.shellViewModel.tab.value = tab
                } else {
                    // With no TileListTab, navigation stops here; the request was already cleared
                    // above.
                    return
                }
                val pageId = this.pageId
                if (pageId == null || pageId <= 0) {
                    activity.handleUrlAction(tile)
                } else {
                    activity.handleUrlAction(TilePage(tile, pageId))
                }
            } else {
                listener?.onDeviceError(response.errorMessage)
            }
        } else if (response is OrganizationResponse) {
            // Only a successful switch (TRACK_ORG) resumes a pending request. DEVICES falls to
            // the empty branch here, so a device push waiting on a switch is only served when some
            // WelteRaResponse arrives later.
            if (response.actionId == Action.TRACK_ORG && response.isSuccess) {
                // pendingRequest stays set here, so the response to the follow-up request still
                // finds it. Automation resumes with GetAutomationListAction, not
                // GetAutomationAction, and passes the device's 24-hour clock setting.
                pendingRequest?.let {
                    when (it.getPushMode()) {
                        PushMode.AUTOMATION -> {
                            val is24HourFormat = DateFormat.is24HourFormat(activity)
                            activity.sendAction(GetAutomationListAction(is24HourFormat))
                        }
                        PushMode.CLIENT_INVITE -> {
                            activity.sendAction(GetClientsAction())
                        }
                        else -> {}
                    }

                }
            }
        }
    }

    /**
     * The alarm service is stopped for every new intent before it is inspected. For a push, the
     * orgId extra goes to changeOrgId, or -1 when it is absent.
     */
    fun onNewIntent(intent: Intent, changeOrgId: (Int) -> Unit) {
        activity.stopService(AlarmService.createStopIntent(activity))
        if (intent.action == "cc.zenbefen.ACTION_PUSH") {
            changeOrgId.invoke(intent.getIntExtra("orgId", -1))
        } else {
            // A click is tracked only when both ids are positive and the cache check passes.
            // Example: trackId 0 (or a missing extra, read as -1) sends nothing.
            val trackId = intent.getLongExtra("trackId", -1)
            val trackEventId = intent.getIntExtra("trackEventId", -1)
            if (trackId > 0 && trackEventId > 0 &&
                activity.getZenbefenApp().cache.checkInAppCampaignTrack(trackId, trackEventId, InAppCampaignTrackEventType.CLICK)
            ) {
                activity.sendAction(TrackInAppCampaignEventAction(trackId, trackEventId, InAppCampaignTrackEventType.CLICK, true))
            }
        }
    }

    /**
     * Returns true when something was shown or navigated to. Each matched branch clears
     * intent.action, so a later call on the same intent object does not repeat the work.
     */
    fun handleLaunchIntent(): Boolean {
        var handled = false
        val intent = activity.intent
        val action = intent.action
        if (action != null) {
            when (action) {
                "cc.zenbefen.ACTION_PUSH" -> {
                    // From API 33 (TIRAMISU) the typed overload is used; older versions use the
                    // untyped call with a nullable cast.
                    val lastPushMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra("pushMode", PushMode::class.java)
                    } else {
                        intent.getSerializableExtra("pushMode") as PushMode?
                    }
                    if (PushMode.IN_APP_CAMPAIGN == lastPushMode) {
                        val pushMessage = intent.getIntentParcelable("pushMessage", PushMessage::class.java)
                        if (pushMessage != null) {
                            activity.showInAppCampaignPush(pushMessage)
                        }
                        // The action is cleared even when no message was parcelled, but the result
                        // is true only if one was shown.
                        handled = pushMessage != null
                        intent.action = null
                    } else {
                        val title = intent.getStringExtra("pushTitle")
                        val message = intent.getStringExtra("pushMessage")
                        // && binds tighter than ||, so this reads: mode missing, or both title and
                        // message empty. Example: DEVICES with an empty title and message "Hi"
                        // goes on to show a dialog.
                        if (lastPushMode == null || title.isNullOrEmpty() && message.isNullOrEmpty()) {
                            intent.action = null
                        } else {
                            // Missing extras default to -1. The entity id is narrowed to Int for
                            // device and automation dialogs and stays Long for client invites.
                            val entityId = intent.getLongExtra("entityId", -1)
                            val switchOrgId = intent.getIntExtra("orgId", -1)
                            when (lastPushMode) {
                                PushMode.DEVICES -> {
                                    intent.action = null
                                    val pageId = intent.getIntExtra("pageId", -1)
                                    val dialog = NotificationDialogFragment.newDevicesDialog(title, message, entityId.toInt(),
                                        pageId, switchOrgId, activity.getZenbefenApp().isRemotePushMode(PushMode.DEVICES))
                                    dialog.showDialog(activity.supportFragmentManager, activity, "alert_push")
                                }
                                PushMode.CLIENT_INVITE -> {
                                    intent.action = null
                                    val dialog = NotificationDialogFragment.newClientInviteDialog(
                                        title, message, entityId, switchOrgId)
                                    dialog.showDialog(activity.supportFragmentManager, activity, "alert_push")
                                }
                                PushMode.AUTOMATION -> {
                                    intent.action = null
                                    val dialog = NotificationDialogFragment.newAutomationDialog(title, message, entityId.toInt(),
                                        switchOrgId, activity.getZenbefenApp().isRemotePushMode(PushMode.AUTOMATION))
                                    dialog.showDialog(activity.supportFragmentManager, activity, "alert_push")
                                }
                                else -> {
                                    intent.action = null
                                    if (lastPushMode != PushMode.IN_APP_CAMPAIGN) {
                                        val dialog = NotificationDialogFragment.newLinkDialog(title, message)
                                        dialog.showDialog(activity.supportFragmentManager, activity, "alert_push")
                                    }
                                }
                            }
                            // Every branch above clears the action, so handled is true once this
                            // when runs.
                            handled = intent.action == null
                        }
                    }
                    // Returning here keeps a push intent from also reaching the generic
                    // title/message dialog at the end.
                    return handled
                }
                "cc.zenbefen.ACTION_OPEN_FIRST_DEVICE" -> {
                    intent.action = null
                    // A positive product id selects the first template with that productId, then
                    // the first tile built from it. Example: productId 12 maps to template id 7,
                    // which opens the first tile whose templateId is 7. If the template has no
                    // tile, the notification tab opens; if no template matches, handled stays
                    // false.
                    val productId = intent.getIntExtra("entityId", 0)
                    if (productId > 0) {
                        val dashboard = activity.getDashboardRepository().tiles
                        val productTemplate = dashboard?.getTemplates()?.firstOrNull { template -> template.productId == productId }
                        if (productTemplate != null) {
                            val templateId = productTemplate.id
                            val obnoRen = activity.getDashboardRepository().tiles
                                ?.getTiles()?.firstOrNull { tile -> tile.templateId == templateId }
                            if (obnoRen != null) {
                                // Tabs come from a fresh createTabs() list rather than from the
                                // live tileItemsLiveData used by the push callbacks.
                                val tab = activity.shellViewModel.shellTabsFactory.createTabs().firstOrNull { tab -> tab is TileListTab }
                                if (tab != null) {
                                    activity.shellViewModel.tab.value = tab
                                }
                                activity.handleUrlAction(obnoRen)
                                handled = true
                            } else {
                                val tab = activity.shellViewModel.shellTabsFactory.createTabs().firstOrNull { tab -> tab is NotificationListTab }
                                if (tab != null) {
                                    activity.shellViewModel.tab.value = tab
                                    handled = true
                                }
                            }
                        }
                    } else {
                        // With no positive product id, the tile tab is selected and the first tile
                        // opens. The result is true only if a tile exists, even when the tab was
                        // already switched.
                        val tab = activity.shellViewModel.shellTabsFactory.createTabs().firstOrNull { tab -> tab is TileListTab }
                        if (tab != null) {
                            activity.shellViewModel.tab.value = tab
                        }
                        val obnoRen = activity.getDashboardRepository().tiles?.getTiles()?.firstOrNull()
                        if (obnoRen != null) {
                            activity.handleUrlAction(obnoRen)
                            handled = true
                        }
                    }
                    return handled
                }
                "cc.zenbefen.ACTION_NOTIFICATIONS" -> {
                    // The action is cleared before the lookup, so even a missing
                    // NotificationListTab is not retried on this intent.
                    intent.action = null
                    val tab = activity.shellViewModel.shellTabsFactory.createTabs().firstOrNull { tab -> tab is NotificationListTab }
                    if (tab != null) {
                        activity.shellViewModel.tab.value = tab
                        handled = true
                    }
                    return handled
                }
            }
        }
        // Reached when the action is null or matches none of the branches above, since each of
        // those returns early. It reads the generic title, message, button and url extras.
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
            return handled
        }
        val button = intent.getStringExtra("button")
        val url = intent.getStringExtra("url")
        // The extras are removed so the same intent does not show this dialog a second time.
        intent.removeExtra("title")
        intent.removeExtra("message")
        intent.removeExtra("url")
        intent.removeExtra("button")
        val link = NotificationDialogFragment.newLinkDialog(title, message, button, url)
        link.showDialog(activity.supportFragmentManager, activity, "alert_push")
        handled = true
        return handled
    }

    /**
     * A callback interface used to indicate something failed with the server state when the user
     * clicks on the push notification. Useful for showing errors.
     */
    interface ErrorListener {

        /**
         * Called when the device fetch fails, or when it succeeds but the tile is still missing
         * from the repository.
         */
        fun onDeviceError(message: String?)

        /**
         * Called only for an unsuccessful AutomationResponse.
         */
        fun onAutomationError(message: String?)

        /**
         * Called when the client list fails or when it holds no client with the invited user id.
         */
        fun onClientError(message: String?)
    }
}
