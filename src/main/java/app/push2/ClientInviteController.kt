/*
 * Carries a client invite from a VIEW intent through login to the matching client in the client
 * list. handleViewIntent stores the parsed invite. A successful LOGIN response then triggers
 * GetClientsAction, and the GET_CONTRACTOR_CLIENTS response is searched for a client the invite
 * matches. The invite stays pending across failed logins and is dropped once a client list
 * response arrives, whatever the outcome.
 */
package app.push2

import android.content.Intent
import app.model.ClientInvite
import app.model.ClientListTab
import app.zenbefen.slider.DialogHelper
import app.ui.layout.getAccountRepository
import cc.zenbefen.shell.activity.MainActivity
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.GetClientsAction
import com.zenbefen.android.model.protocol.response.organization.ClientListResponse
import id.DefaultResIds

/**
 * Handles client invite url actions.
 *
 */
class ClientInviteController(private val activity: MainActivity) {

    /**
     * Set only by handleViewIntent and cleared only after a client list response, so only one
     * invite is pending at a time and a newer intent replaces an older one.
     */
    private var pendingInvite: ClientInvite? = null

    init {

        // Once the LOGIN response succeeds with an invite pending, the client list is requested,
        // but only for organizations whose type supports partners.
        activity.addResponseListener(Action.LOGIN, { response ->
            if (response.isSuccess && pendingInvite != null) {
                val organization = activity.getAccountRepository().organization
                if (organization?.type?.isPartnerSupported == true) {
                    activity.sendAction(GetClientsAction())
                }
            }
        })

        activity.addResponseListener(Action.GET_CONTRACTOR_CLIENTS, { response ->
            if (pendingInvite != null && response is ClientListResponse) {
                // The client list tab must be among the shell's tiles; without it the invite
                // cannot be shown, so the error dialog appears even for a successful response.
                val tabs = activity.shellViewModel.tileItemsLiveData.value
                val clientListTab = tabs?.firstOrNull { tab -> tab is ClientListTab }
                if (clientListTab == null) {
                    DialogHelper.newInstance(DefaultResIds.inviteErrorTitle, DefaultResIds.inviteErrorMessage)
                            .show(activity.supportFragmentManager, "client_invite_error")
                } else {
                    if (response.isSuccess) {
                        val clients = response.objectBody
                        val client = clients?.firstOrNull { client -> pendingInvite?.matches(client) == true }
                        if (client == null) {
                            DialogHelper.newInstance(DefaultResIds.inviteErrorTitle, DefaultResIds.inviteErrorMessage)
                                    .show(activity.supportFragmentManager, "client_invite_error")
                        } else {
                            // The tab is switched before handleUrlAction, so the client is handled
                            // with the client list tab already selected.
                            activity.shellViewModel.tab.value = clientListTab
                            activity.handleUrlAction(client)
                        }
                    } else {
                        DialogHelper.newInstance(DefaultResIds.inviteErrorTitle, DefaultResIds.inviteErrorMessage)
                                .show(activity.supportFragmentManager, "client_invite_error")
                    }
                }

                // Cleared on every branch, so each invite gets one attempt; a later client list
                // response does not retry it.
                pendingInvite = null
            }
        })

    }

    /**
     * An invite is kept only when it carries a token or an email; otherwise the intent is ignored.
     */
    fun handleViewIntent(viewIntent: Intent?) {
        if (viewIntent != null && Intent.ACTION_VIEW == viewIntent.action) {
            val uri = viewIntent.data
            if (uri != null) {
                val clientInvite = ClientInvite(uri)
                if (clientInvite.isNotEmpty) {
                    pendingInvite = clientInvite
                    // A new invite resets the stored organization id to -1.
                    AppPreferences.getInstance().setOrganizationId(-1)
                }
            }
        }
    }

}
