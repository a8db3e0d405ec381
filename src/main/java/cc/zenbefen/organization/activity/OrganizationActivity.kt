/*
 * Hosts the organization screen and routes its actions to side panels. onCreate points the shared
 * AppMetaFieldListViewModel at the organization field provider, tints the content frame and places
 * OrganizationFragment in the main content area. handleUrlAction turns incoming action objects
 * into side-panel fragments, each opened under a string tag, and passes anything unmatched to the
 * superclass. The time zone picker reports back through onItemSelected, which writes into the same
 * view model that handleUrlAction reads when opening the picker. After creation, a TRACK_ORG
 * response listener returns the organization's id as the activity result.
 */
package cc.zenbefen.organization.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.layout.getZenbefenApp
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import com.zenbefen.android.model.additional.InviteContractorAction
import com.zenbefen.android.model.core.business.Contractor
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import contractor.FragmentFactory
import dagger.hilt.android.AndroidEntryPoint
import app.organization.OrganizationNameFragment
import editor.FragmentComponent
import app.inject.support.InviteUserFragment
import java.time.ZoneId
import javax.inject.Inject
import metafields.AppMetaField
import metafields.SignUpFieldProviders
import app.ui.hiltbase.OrganizationFragment
import app.ui.hiltbase.OrganizationListFragment
import app.zenbefen.slider.ZenbefenListPickerFragment
import resources.LayoutResIds
import app.organization.state.ClearOrganizationAction
import app.organization.state.EmptyOrganizationAction
import app.organization.state.OrganizationAction
import app.organization.state.ResetOrganizationAction
import app.organization.state.ShowMetaFieldOrganizationAction
import app.theme.ThemeColors

@AndroidEntryPoint
class OrganizationActivity : HiltOrganizationActivity(),
        ZenbefenListPickerFragment.OnListPickerSelectionChanged {

    private val metaFieldListViewModel: AppMetaFieldListViewModel by viewModels()

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    /**
     * Dispatches on the runtime type of action. OrganizationAction subtypes are matched in a
     * nested when with no else branch, so a subtype not listed there opens nothing and never
     * reaches super.handleUrlAction.
     */
    override fun handleUrlAction(action: Any) {
        when (action) {
            is OrganizationAction -> {
                when (action) {
                    is ResetOrganizationAction -> {
                        getZenbefenApp().sessionTracker.trackEvent("bl_view_addmember")

                        openSidePanelFragment(InviteUserFragment(), "UserInvite")
                    }
                    is ClearOrganizationAction -> {
                        getZenbefenApp().sessionTracker.trackEvent("bl_tap_orgchange")

                        openSidePanelFragment(OrganizationListFragment(), "OrganizationList")
                    }
                    is EmptyOrganizationAction -> {
                        openSidePanelFragment(OrganizationNameFragment(), "NameEdit")
                    }
                    is ShowMetaFieldOrganizationAction -> {
                        // meta field 123 is edited with the time zone picker
                        if (action.metaFieldId == 123) {
                            // The current value comes from the view model's cached list. If the
                            // field is missing or has no value, timezone stays null and is passed
                            // to the picker as null.
                            val metaField = AppMetaField.findInList<AppMetaField>(metaFieldListViewModel.metaFields.value, action.metaFieldId)
                            var timezone = metaField?.value?.toString()
                            openSidePanelFragment(ZenbefenListPickerFragment.newTimeZoneInstance(timezone), "meta_" + action.metaFieldId)
                        } else {
                            // Tags are built from the id, so a field id of 45 gives the tag
                            // "meta_45".
                            openSidePanelFragment(FragmentComponent.createMetaFieldFragment(action.metaFieldId), "meta_" + action.metaFieldId)
                        }
                    }
                }
            }
            is InviteContractorAction -> {
                // The factory may return null, and then nothing is opened and no fallback is
                // tried.
                fragmentFactory.createSummaryFragment()?.let {
                    openSidePanelFragment(it, "ContractorInvite")
                }
            }
            is Contractor -> {
                // The Contractor object itself is the action and is handed to the factory as the
                // fragment's subject.
                fragmentFactory.createContractorFragment(action)?.let {
                    openSidePanelFragment(it, "ContractorInfo")
                }
            }
            else -> {
                super.handleUrlAction(action)
            }
        }
    }

    override fun closeScreen() {
        finish()
    }

    override fun onItemSelected(fieldId: String?, position: Int, selected: String?) {
        // The selection is written to field 123 whatever fieldId and position say. A null
        // selection falls back to the id of the system default zone.
        metaFieldListViewModel.setMetaFieldValue(123, selected ?: ZoneId.systemDefault().id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets which fields the shared view model serves. The time zone lookup in handleUrlAction
        // reads from this view model.
        metaFieldListViewModel.currentProvider = SignUpFieldProviders.organizationProvider()
        val color = ThemeColors.resolveViewColor(binding.root, LayoutResIds.layoutResId)
        binding.contentFrame.setBackgroundColor(color)

        // Runs on every creation, including recreation after a configuration change, so whatever
        // fragment sits in mainContentId is replaced by a fresh OrganizationFragment.
        supportFragmentManager
            .beginTransaction()
            .replace(mainContentId, OrganizationFragment())
            .commit()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only an OrganizationResponse with a non-null body has any effect; other responses for
        // this action are ignored.
        addResponseListener(Action.TRACK_ORG) { serverResponse: ServerResponse ->
            if (serverResponse is OrganizationResponse) {
                val organization = serverResponse.objectBody
                if (organization != null) {
                    this.apply {
                        // The result intent carries the organization's id under the key "id".
                        val data = Intent().apply {
                            putExtra("id", organization.id)
                        }

                        setResult(Activity.RESULT_OK, data)

                        // On a wide window the result is set but the screen stays open; otherwise
                        // it also navigates back.
                        if (!isWideWindow) {
                            handleBackPress()
                        }
                    }
                }
            }
        }
    }

    companion object

}
