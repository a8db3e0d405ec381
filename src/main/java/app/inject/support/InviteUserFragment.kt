/*
 * Lets the user invite someone to the current organization using an email, a second text input and
 * a role picked from three toggle buttons. onCreateView builds the form and wires its listeners,
 * and onViewCreated restores the form and registers the observers and the server response handler.
 * Typed text and the chosen role are mirrored into activity-scoped view models, so the form
 * survives its view being recreated. The binding only exists between onCreateView and
 * onDestroyView.
 */
package app.inject.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import cc.zenbefen.organization.viewmodel.OrganizationViewModel
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.disableTouch
import app.organization.interceptor.UserListInterceptor
import app.organization.viewmodel.UserInfoViewModel
import app.binding6.SettingsFormBinding
import app.zenbefen.slider.DialogHelper
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import app.ui.layout.hideKeyboardForInput
import app.ui.layout.navigateBackWithInput
import layout.observeResponse as registerServerResponseHandler
import app.ui.layout.setToolbarNavigationWithInput
import app.util.ResponseMessages.getFragmentMessage
import com.zenbefen.android.model.core.permissions.Role
import com.zenbefen.android.model.protocol.action.organization.InviteUserAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import permissions.PermissionAdapter
import resources.ItemState
import resources.ViewIds

/** The form's first input is the invitee's email. */
private val SettingsFormBinding.inputEmail get() = firstTextInput

@AndroidEntryPoint
class InviteUserFragment : HiltFragment() {

    /**
     * Scoped to the activity, so its organization is shared with other fragments there and
     * outlives this fragment's view.
     */
    private val organizationViewModel: OrganizationViewModel by activityViewModels()
    private val roleViewModel: UserInfoViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it does not hold a destroyed view
     * hierarchy.
     */
    private var binding: SettingsFormBinding? = null
    @Inject lateinit var userListInterceptor: UserListInterceptor

    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used from
     * view-lifecycle code.
     */
    private val requireBinding: SettingsFormBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SettingsFormBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.root.disableTouch()

        binding.root.applyBottomInsetsToViews(binding.appBar, binding.contentLayout)

        val toolbar = binding.toolbar
        toolbar.setToolbarNavigationWithInput(this, binding.inputEmail)
        toolbar.setMenuItemIcon(ViewIds.actionInvite, ItemState.actionInvite)
        // Returns true only for the invite item, which marks that click as handled; other items
        // fall through with false.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == ViewIds.actionInvite) {
                val role = roleViewModel.role.value
                val emailError = binding.inputEmail.validate()
                // The second input is only validated once the email passes, and nothing is sent
                // unless both pass and a role is chosen.
                if (emailError.isNullOrEmpty()) {
                    val accountError = binding.secondTextInput.validate()
                    if (accountError.isNullOrEmpty() && role != null) {
                        hideKeyboardForInput(binding.inputEmail)
                        val message =
                            InviteUserAction(
                                binding.inputEmail.text,
                                binding.secondTextInput.text,
                                role.id,
                                organizationViewModel.organization.value?.id ?: -1
                            )
                        handleServerAction(message)

                        // Clears the stored inputs once the invite is sent, so onViewCreated does
                        // not refill them on a later visit.
                        roleViewModel.email.value = null
                        roleViewModel.name.value = null
                    }
                }
                true
            } else {
                false
            }
        }
        // Every edit is copied to the view model, which onViewCreated reads back when the view is
        // recreated.
        binding.secondTextInput.setOnTextValidationChanged { text, _ ->
            roleViewModel.name.value = text
        }
        binding.inputEmail.setOnTextValidationChanged { text, _ ->
            roleViewModel.email.value = text
        }

        // The third button starts checked, which matches the index 2 fallback used in
        // onViewCreated.
        binding.toggle.setItemsByResource(roleNameIds, roleButtonIds, ViewIds.buttonRole3)
        binding.toggle.setOnButtonCheckedListener { _, checkedId, _ ->
            hideKeyboardForInput(binding.inputEmail)

            // Ids that are not in roleButtonIds give -1 and are ignored.
            val index = roleButtonIds.indexOf(checkedId)
            if (index < 0) return@setOnButtonCheckedListener

            // Roles come from the organization, so a selection made before it loads is not stored.
            val organization = organizationViewModel.organization.value ?: return@setOnButtonCheckedListener
            // Role ids start at 1 and follow the order of the toggle buttons
            val newRole = organization.findRole(index + 1) ?: return@setOnButtonCheckedListener
            roleViewModel.role.value = newRole
        }
        // updateRoleList casts this adapter back to PermissionAdapter, so it must stay that type.
        binding.recyclerView.adapter = PermissionAdapter()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every listener set in onCreateView so none of them keeps the old view or
        // fragment reachable.
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)
            secondTextInput.setOnTextValidationChanged(null)
            inputEmail.setOnTextValidationChanged(null)
            toggle.setOnButtonCheckedListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so the bottom-inset handling set up in onCreateView is applied to
        // this view.
        ViewCompat.requestApplyInsets(view)

        // Attaches the interceptor here so that handleError can act on this fragment when an error
        // response arrives.
        userListInterceptor.attach(this)

        val role = roleViewModel.role.value ?: Role.NONE
        // Role ids map to button positions as id - 1, so id 1 selects the first button. No role yet
        // (Role.NONE) keeps the toggle's default, the last button; the organization observer below
        // then takes the role of the checked button.
        requireBinding.toggle.check(roleButtonIds[if (role.id in 1..3) role.id - 1 else 2])
        requireBinding.secondTextInput.setText(roleViewModel.name.value)
        requireBinding.inputEmail.setText(roleViewModel.email.value)

        // When the organization changes, the role is looked up again from the checked button. For
        // example, with the second button checked, index 1 looks up role id 2 in the new
        // organization.
        organizationViewModel.organization.observe(viewLifecycleOwner) { organization ->
            val index = roleButtonIds.indexOf(requireBinding.toggle.checkedId)
            if (index < 0) return@observe
            val role = organization.findRole(index + 1) ?: return@observe
            roleViewModel.role.value = role
            updateRoleList(role)
        }

        roleViewModel.role.observe(viewLifecycleOwner) { role ->
            updateRoleList(role)
        }

        // On success this records an event and goes back. For error code 21, the dialog is skipped
        // when the interceptor reports that it handled the error.
        registerServerResponseHandler(124) { response ->
            if (response.isSuccess) {
                getZenbefenApp().sessionTracker.trackEvent("bl_memberadded")
                navigateBackWithInput(requireBinding.inputEmail)
            } else {
                if (response.code == 21.toShort()) {
                    val context = requireContext()
                    if (userListInterceptor.handleError(context)) return@registerServerResponseHandler
                }

                DialogHelper.newInstance(
                    ItemState.errorInviteUser,
                    getFragmentMessage(this, response)
                ).show(childFragmentManager, "error")
            }
        }

        // Fills the permission list at once, using Role.NONE when no role has been chosen yet.
        updateRoleList(role)
    }

    /**
     * INVISIBLE keeps the list's space in the layout, and the text switches between the
     * no-permissions message and the permissions heading.
     */
    private fun updateRoleList(role: Role) {
        val adapter = requireBinding.recyclerView.adapter as PermissionAdapter
        adapter.updateForRole(role)
        if (adapter.itemCount == 0) {
            requireBinding.textView.setText(ItemState.roleHasNoPermissions)
            requireBinding.recyclerView.visibility = View.INVISIBLE
        } else {
            requireBinding.textView.setText(ItemState.rolePermissions)
            requireBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The two arrays are parallel, with position i standing for role id i + 1. They must keep
         * the same order and a length of three to match the 1..3 check in onViewCreated.
         */
        private val roleNameIds = intArrayOf(ItemState.roleTitle1, ItemState.roleTitle2, ItemState.roleTitle3)
        private val roleButtonIds = intArrayOf(ViewIds.buttonRole1, ViewIds.buttonRole2, ViewIds.buttonRole3)
    }
}
