/*
 * Shows a screen explaining a denied permission and sends the user to the system app-details
 * settings page. Callers build the launch intent with the companion factories, which store the
 * rationale and the requested permissions as extras. onCreate reads the rationale back and asks
 * dataProvider for the icon, title, message and subtitle text. Coming back from settings runs
 * onPermissionResult, which re-checks the permissions from the same intent and reports RESULT_OK,
 * while the toolbar's back arrow reports RESULT_CANCELED. Insets are applied to the app bar and
 * content, and the content's proportions are reapplied on creation, configuration changes and
 * multi-window changes.
 */
package cc.zenbefen.core.activity

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import com.zenbefen.android.model.additional.PermissionGroup
import com.zenbefen.android.model.additional.PermissionRationale
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.EmptyStateBinding
import javax.inject.Inject
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.isInMultiWindow
import permission.PermissionDataProvider
import com.zenbefen.android.R

@AndroidEntryPoint
class PermissionDeniedActivity : PermissionDeniedHiltActivity() {

    @Inject
    lateinit var dataProvider: PermissionDataProvider

    companion object {
        private const val EXTRA_RATIONALE = "rationale"
        private const val EXTRA_PERMISSIONS = "permissions"

        /**
         * Wraps the single permission in a one-element array, so both factories produce the same
         * extras.
         */
        fun createIntent(context: Context, permissionRationale: PermissionRationale, permission: String): Intent =
            createIntentForPermissions(context, permissionRationale, arrayOf(permission))

        fun createIntentForPermissions(
            context: Context,
            permissionRationale: PermissionRationale,
            permissions: Array<String>
        ): Intent = Intent(context, PermissionDeniedActivity::class.java).also { intent ->
            intent.putExtra(EXTRA_RATIONALE, permissionRationale)
            // Stored as a string array, because permissionsExtra reads it back with
            // getStringArrayExtra under the same key.
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
        }
    }

    /**
     * Null when the intent has no permissions extra; onPermissionResult then finds nothing to
     * check.
     */
    private val permissionsExtra: Array<String>?
        get() = intent?.getStringArrayExtra(EXTRA_PERMISSIONS)

    @Suppress("DEPRECATION")
    private val rationale: PermissionRationale?
        get() = intent?.let {
            // API 33 and later use the typed getSerializableExtra. Older versions use the untyped
            // call plus a cast, which is why the property carries the deprecation suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(EXTRA_RATIONALE, PermissionRationale::class.java)
            } else {
                it.getSerializableExtra(EXTRA_RATIONALE) as PermissionRationale?
            }
        }

    private lateinit var binding: EmptyStateBinding
    private lateinit var orientationHelper: ConstraintPercentStrategy

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPermissionResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EmptyStateBinding.inflate(layoutInflater)
        val layout = binding.root
        setContentView(layout)

        binding.toolbar.apply {
            setNavigationBack()
            setNavigationOnClickListener {
                onCancelClick(it)
            }
        }

        binding.actionButton.setOnClickListener {
            openAppSettings(it)
        }

        // Skipped when there is no rationale extra; the views then keep whatever the layout gives
        // them.
        rationale?.run {
            binding.apply {
                illustrationView.text = getString(dataProvider.getRationaleIcon(baseContext, this@run))
                messageText.text = dataProvider.getGroupTitle(baseContext, PermissionGroup.Companion.valueOf(this@run))
                titleText.text = dataProvider.getRationaleWithGroup(baseContext, this@run)
                subtitleText.text = getString(
                    R.string.permission_message,
                    dataProvider.getPermissionText(baseContext, PermissionGroup.Companion.valueOf(this@run))
                )
            }
        }
    }

    /**
     * Pads the app bar's top by the status bar height and the content's bottom by the navigation
     * bar height. It returns a copy in which both bar types are marked not visible.
     */
    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsetsCompat = super.applyInsets(v, insets)
        val appBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
        binding.appBarLayout.apply {
            setPadding(paddingLeft, appBarInsets.top, paddingRight, paddingBottom)
        }

        val contentInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        binding.contentLayout.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, contentInsets.bottom)
        }

        return WindowInsetsCompat.Builder(windowInsetsCompat)
            .setVisible(WindowInsetsCompat.Type.statusBars(), false)
            .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
            .build()
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Built here, after onCreate has inflated binding. The two change callbacks below reuse
        // this same instance.
        orientationHelper = ConstraintPercentStrategy(binding.contentLayout)
        orientationHelper.applyForLifecycle(lifecycle, resources.configuration, isInMultiWindow(this))
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)

        // Uses the flag passed to the callback, whereas the other two call sites query
        // isInMultiWindow.
        orientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        orientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindow(this))
    }

    /**
     * Opens this app's own details page. The returned result code is not used; only the permission
     * check on return decides the outcome.
     */
    private fun openAppSettings(view: View) {
        activityLauncher.launch(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
        )
    }

    private fun onCancelClick(view: View) {
        setResult(RESULT_CANCELED)
        finish()
    }

    // Called on return from the app settings screen; finishes only if every requested permission is now granted
    private fun onPermissionResult(result: ActivityResult?) {
        // Starts true, so a missing or empty list counts as all granted and the activity finishes
        // with RESULT_OK. For example, with two permissions where only the second is still denied,
        // the second check turns the value false.
        var allGranted = true
        permissionsExtra?.forEach {
            allGranted = allGranted && checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
        // When any permission is still denied, the screen stays open, so the user can return to
        // settings or cancel.
        if (allGranted) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
