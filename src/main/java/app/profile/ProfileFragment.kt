/*
 * Inflates account_profile and wires its views to the host activity's ProfileViewModel. The email
 * label follows accountLiveData, and the name field and nameLiveData copy into each other. The
 * three buttons save the account, open ChangePasswordFragment in the side panel, or send a
 * SelfDeleteUserAction for the current user after a confirm dialog.
 */
package app.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.profile.password.ChangePasswordFragment
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.core.utils.getZenbefenApp
import cc.zenbefen.profile.viewmodel.ProfileViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.action.user.SelfDeleteUserAction

/**
 * The signed-in user's profile: the name (saved to the server), the password change and the
 * deletion of the account, which the profile screen closes on once the server confirms.
 */
class ProfileFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance, and
     * the typed name outlives this fragment's view.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if account_profile lacks the id, so a renamed view id fails here,
        // when the view is created.
        val email = ViewCompat.requireViewById<TextView>(view, R.id.profileEmail)
        val name = ViewCompat.requireViewById<EditText>(view, R.id.profileName)

        profileViewModel.accountLiveData.observe(viewLifecycleOwner) { account ->
            email.text = account?.email ?: ""
        }
        // The equality check ends the loop between the two directions: setText fires the watcher,
        // which sets nameLiveData and calls this observer again, now with equal text. Typing "Ann"
        // sets the value "Ann", the field already reads "Ann", and the field is not reset, so the
        // cursor stays put; a null value counts as empty.
        profileViewModel.nameLiveData.observe(viewLifecycleOwner) { value ->
            if (name.text.toString() != (value ?: "")) {
                name.setText(value)
            }
        }
        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                profileViewModel.nameLiveData.value = s?.toString()
            }
        })

        ViewCompat.requireViewById<Button>(view, R.id.profileSave).setOnClickListener {
            // saveAccount is given no name; the field's text reaches the model only through the
            // watcher above.
            profileViewModel.saveAccount()
        }
        ViewCompat.requireViewById<Button>(view, R.id.profileChangePassword).setOnClickListener {
            (activity as? SidePanelActivity)?.openSidePanelFragment(ChangePasswordFragment(), "ChangePassword")
        }
        // Nothing is sent unless the positive button is pressed, and nothing is sent when the host
        // is not a ServiceActivity.
        ViewCompat.requireViewById<Button>(view, R.id.profileDeleteAccount).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.account_delete_account_confirm)
                .setNegativeButton(R.string.account_cancel, null)
                .setPositiveButton(R.string.account_delete_account) { _, _ ->
                    (activity as? ServiceActivity)?.sendAction(
                        SelfDeleteUserAction(getZenbefenApp(requireContext()).currentUser)
                    )
                }
                .show()
        }
    }
}
