/*
 * Hosts the profile screen in a ProfileFragment and sends results back to the caller after account
 * actions. onCreate sets the account field provider on the meta-field view model, paints the
 * content layout with the theme's background color and adds the fragment. onPostCreate registers
 * two response listeners. After a successful EDIT_OWN_USER, while profileViewModel reports
 * developer mode as edited, it sets RESULT_OK and stays open. A successful SELF_DELETE_ACCOUNT
 * returns the result code 2 and closes the screen.
 */
package cc.zenbefen.profile.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import cc.zenbefen.profile.viewmodel.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import metafields.SignUpFieldProviders
import app.profile.ProfileFragment
import app.theme.ThemeColors
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action

@AndroidEntryPoint
class ProfileActivity : ProfileActivityBase() {

    companion object

    private val profileViewModel: ProfileViewModel by viewModels()
    private val appMetaFieldListViewModel: AppMetaFieldListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set on every creation, including after recreation, before the fragment transaction.
        appMetaFieldListViewModel.currentProvider = SignUpFieldProviders.accountProvider()
        // The color comes from R.attr.backgroundColor, resolved through binding.root.
        val backgroundColor = ThemeColors.resolveViewColor(binding.root, R.attr.backgroundColor)
        binding.contentLayout.setBackgroundColor(backgroundColor)

        // Skipped after recreation, when the fragment manager already holds the restored fragment.
        if (supportFragmentManager.fragments.isEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(mainContentId, ProfileFragment())
            transaction.commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        addResponseListener(Action.EDIT_OWN_USER) {
            // Only the result is set, and the screen stays open; a later setResult before closing
            // replaces it.
            if (profileViewModel.isDeveloperModeEdited && it.isSuccess) {
                setResult(Activity.RESULT_OK)
            }
        }

        addResponseListener(Action.SELF_DELETE_ACCOUNT) {
            // Failed responses leave the screen open and the result unchanged.
            if (it.isSuccess) {
                setResult(2)
                finish()
            }
        }
    }
}
