/*
 * Opens a menu shell for the Client passed in the intent and finishes with RESULT_CANCELED when
 * that client is missing or belongs to another organization. onCreate puts the client's
 * organization id in the shell view model, turns device control off when the client disallows it
 * and sends SetOrganizationAction. Listeners registered in onPostCreate check login and
 * organization responses against the same organization id. closeScreen returns the launching orgId
 * to the caller.
 */
package cc.zenbefen.shell.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.user.SetOrganizationAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ChipBinding
import app.injection2.MenuShellFragment
import id.DefaultResIds
import app.toolbar.AppBarListener
import app.util.getIntentParcelable

/**
 * Shell activity for the Client user role.
 */
class ClientActivity : ClientActivityBase() {

    override fun createMainFragment(): Fragment {
        return MenuShellFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val client = getClientFromIntent()
        // A missing or unreadable "user" extra ends the screen at once, and no action is sent.
        if (client == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            // This only switches control off; when the client allows it, the view model's existing
            // value stays.
            if (!client.isAllowDeviceControl) {
                shellViewModel.controlLiveData.value = false
            }

            val orgId = client.clientOrgId
            shellViewModel.organizationId.value = orgId
            // Starts at 1; an organization response with an empty body later sets it to 2.
            shellViewModel.navigationMode = 1

            sendAction(SetOrganizationAction(orgId))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // response type 2: login
        addResponseListener(Action.LOGIN) { action ->
            if (action is LoginResponse) {
                // A login response without a DTO is ignored. Otherwise the organizations must
                // match: logging into org 7 while clientOrgId is 9 closes the screen.
                action.loginDTO?.let { dto ->
                    val client = getClientFromIntent()
                    if (client == null || dto.organization.id != client.clientOrgId) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        // response type 170: organization
        addResponseListener(Action.TRACK_ORG) { action ->
            if (action is OrganizationResponse) {
                // An empty body does not close the screen; it only changes the navigation mode.
                if (action.objectBody == null) {
                    shellViewModel.navigationMode = 2
                } else {
                    action.objectBody?.let { org ->
                        val client = getClientFromIntent()
                        if (client == null || org.id != client.clientOrgId) {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun closeScreen() {
        val data = Intent().apply {
            // Returns the orgId from the launching intent, or -1 when there was none, while the
            // result stays RESULT_CANCELED.
            putExtra("orgId", getOrgIdFromIntent())
        }

        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    override val appBarListener: AppBarListener
        get() = object : AppBarListener {

            override fun onToolbarAttached(appBarLayout: AppBarLayout, toolbar: ZenbefenMaterialToolbar) {
                // set title that is shown always
                toolbar.setBackNavigation()
                // Clears the text title so that only the chip added below shows the client's name.
                toolbar.title = null

                val binding = ChipBinding.inflate(layoutInflater, toolbar, false)
                // The name falls back from clientName to name to the literal "client" before it is
                // formatted.
                binding.chip.text = getString(DefaultResIds.clientTitleFormat, getClientFromIntent()?.clientName ?: getClientFromIntent()?.name ?: "client")

                toolbar.addView(binding.root)
            }
        }

    private fun getClientFromIntent(): Client? {
        // Reads the extra again on every call instead of caching it, so each listener checks the
        // intent's current Client.
        return intent.getIntentParcelable("user", Client::class.java)
    }

    private fun getOrgIdFromIntent(): Int {
        return intent.getIntExtra("orgId", -1)
    }

    companion object {

        /**
         * Creates an intent to open the given client.
         *
         * @param context The context to use to create the intent.
         * @return The created intent.
         */
        fun createIntent(context: Context, dto: Client, orgId: Int): Intent {
            // These keys must match the keys read by getClientFromIntent and getOrgIdFromIntent.
            return Intent(context, ClientActivity::class.java).apply {
                putExtra("user", dto)
                putExtra("orgId", orgId)
            }
        }
    }
}
