/*
 * Shows the title and summary of one permission group, chosen by a group name in the launching
 * intent and looked up through the injected PermissionDataProvider. onCreate inflates the binding
 * that the inset and layout code reads. onPostCreate then builds the ConstraintPercentStrategy
 * over layoutContent, and the configuration and multi-window callbacks reapply it against the
 * current lifecycle. Toolbar back and the close button both just finish the activity.
 */
package cc.zenbefen.about.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.zenbefen.android.model.additional.PermissionGroup
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPermissionAboutBinding
import javax.inject.Inject
import permission.PermissionDataProvider
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.isInMultiWindow

@AndroidEntryPoint
class PermissionAboutActivity: HiltPermissionAboutBaseActivity() {

    @Inject lateinit var dataProvider : PermissionDataProvider

    private lateinit var binding: ActivityPermissionAboutBinding
    private lateinit var orientationHelper: ConstraintPercentStrategy

    /**
     * Calls super first and turns the system bar sizes into padding. For example, a 24px status
     * bar becomes 24px top padding on appbar, and a 48px navigation bar becomes bottom padding on
     * layoutContent. Because binding is lateinit, it must be set before insets reach this method.
     */
    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val result = super.applyInsets(v, insets)
        binding.apply {
            appbar.updatePadding(top = result.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            layoutContent.updatePadding(bottom = result.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

            // the paddings above consume these insets
            return WindowInsetsCompat.Builder(result)
                .setVisible(WindowInsetsCompat.Type.statusBars(), false)
                .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
                .build()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the multi-window state from the activity and relies on onPostCreate having created
        // orientationHelper already.
        orientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindow(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationBack()
            setNavigationOnClickListener(::onNavigationClicked)
        }

        binding.closeButton.setOnClickListener(::onCloseClicked)

        val group = PermissionGroup.valueOf(intent.getStringExtra(Intent.EXTRA_PERMISSION_GROUP_NAME))
        group?.let {
            binding.titleText.text = dataProvider.getGroupTitle(baseContext, group)
            binding.descriptionText.text = dataProvider.getGroupSummary(baseContext, group)
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // Uses the mode handed to the callback rather than querying the activity, so the strategy
        // sees the mode being switched to.
        orientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This is created here rather than in onCreate because it needs layoutContent from the
        // binding inflated there; both later configuration callbacks reuse this instance.
        orientationHelper = ConstraintPercentStrategy(binding.layoutContent)
        orientationHelper.applyForLifecycle(lifecycle, resources.configuration, isInMultiWindow(this))
    }

    private fun onNavigationClicked(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}
