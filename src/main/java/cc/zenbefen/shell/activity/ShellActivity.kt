/*
 * Abstract host activity that turns device and tile events into calls on an injected ActionHandler
 * and swaps the main content fragment as ShellViewModel state changes. Adding a device either
 * shows a two-option dialog or goes straight to one flow. The provisioning flow sends
 * GetProvisionTokenAction and continues in a response listener registered in onPostCreate. The
 * claim flow launches claimResultLauncher. Both launchers return a tile id to onTileSelected. The
 * lateinit collaborators must be assigned before onCreate runs, because onCreate registers the
 * launchers, attaches the interceptor and creates the handler.
 */
package cc.zenbefen.shell.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.shell.viewmodel.ShellViewModel
import com.zenbefen.android.model.additional.AddTileAction
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.additional.ShowContentAlertListAction
import com.zenbefen.android.model.core.enums.ProvisionType
import com.zenbefen.android.model.protocol.action.device.GetProvisionTokenAction
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import id.ColorIds
import id.DefaultResIds
import id.ViewIds
import cc.zenbefen.shell.DeviceListInterceptor
import app.provisioning3.ClaimResultLauncher
import app.provisioning3.ProvisioningResultLauncher
import cc.zenbefen.core.utils.getZenbefenApp
import app.ui.layout.getDashboardRepository
import login.LoginFragment
import cc.zenbefen.shell.ActionHandler
import cc.zenbefen.shell.ShellFragmentFactory
import app.theme.ThemeColors
import app.toolbar.AppBarProvider

abstract class ShellActivity : SidePanelActivity, AppBarProvider, OptionsDialogs.OptionListener, ConfirmDialog.ConfirmDialogListener {

    /**
     * Gets the first chance at every action in handleUrlAction, and receives each lifecycle
     * callback after the super call.
     */
    lateinit var actionHandler: ActionHandler

    /**
     * Can stop handleAddTile before any option is shown, and gets a chance to handle a failed
     * token response before the error dialog appears.
     */
    lateinit var deviceListInterceptor: DeviceListInterceptor

    lateinit var shellFragmentFactory: ShellFragmentFactory

    /**
     * The viewModels delegate creates this lazily on first access and keeps it across
     * configuration changes.
     */
    val shellViewModel: ShellViewModel by viewModels()

    lateinit var provisioningResultLauncher: ProvisioningResultLauncher

    lateinit var claimResultLauncher: ClaimResultLauncher

    /**
     * When enabled for the current account, provisioning failures show a fixed developer message
     * instead of the server's message.
     */
    lateinit var developerMode: DeveloperMode

    constructor() : super()

    private fun startClaimFlow() {
        claimResultLauncher.launch()
    }

    private fun requestProvisionToken() {
        val action = GetProvisionTokenAction()
        sendAction(action)
    }

    /**
     * The button ids match the ones given to the option items in handleAddTile. Any other id is
     * ignored, and so is the tag.
     */
    override fun onOptionSelected(tag: String?, buttonId: Int) {
        if (buttonId == ViewIds.provisionOption) {
            requestProvisionToken()
        } else if (buttonId == ViewIds.claimOption) {
            startClaimFlow()
        }
    }

    open fun handleAddTile() {
        if (deviceListInterceptor.intercept(this)) {
            return
        }

        // A null provision type counts as BOTH, so only launcher availability limits the choice.
        // Example: type STATIC with both launchers available opens the claim flow directly. If
        // neither option qualifies, nothing happens.
        val type = shellViewModel.provisionType.value ?: ProvisionType.BOTH
        val showDynamicOption = provisioningResultLauncher.isAvailable()
                && (type == ProvisionType.BOTH || type == ProvisionType.DYNAMIC)
        val showStaticOption = claimResultLauncher.isAvailable()
                && (type == ProvisionType.BOTH || type == ProvisionType.STATIC)

        if (showDynamicOption && showStaticOption) {
            // Both items use span 1, so they share a row. The chosen button comes back through
            // onOptionSelected.
            OptionsDialogs.build(
                    DefaultResIds.addDeviceTitle,
                    OptionsDialogs.OptionItem.create(10, ViewIds.provisionOption)
                            .title(DefaultResIds.provisionOptionTitle)
                            .icon(DefaultResIds.provisionOptionText)
                            .span(1)
                            .color(DefaultResIds.provisionOptionLabel)
                            .build(),
                    OptionsDialogs.OptionItem.create(10, ViewIds.claimOption)
                            .title(DefaultResIds.claimOptionTitle)
                            .icon(DefaultResIds.claimOptionText)
                            .span(1)
                            .color(DefaultResIds.claimOptionLabel)
                            .build()
            ).show(getSupportFragmentManager(), "deviceCreate")
        } else if (showDynamicOption) {
            requestProvisionToken()
        } else if (showStaticOption) {
            startClaimFlow()
        }
    }

    /**
     * In normal mode the tile's URL action runs and then the tile is selected. In single-device
     * mode, or when the one-tile UI is forced, the URL action runs only if the dashboard holds
     * more than one tile. Selection still happens when no tile matches the id.
     */
    protected open fun onTileSelected(tileId: Int) {
        var tile = getDashboardRepository().getTile(tileId)
        if (tile != null) {
            if (!shellViewModel.zenbefenUI.forcedOneTileUiOn) {
                val settings = getZenbefenApp(this).accountRepository?.profileSettings
                var isSingleDeviceMode = settings != null && settings.isSingleDeviceModeOn()
                if (!isSingleDeviceMode) {
                    //non single device mode
                    handleUrlAction(tile)
                    actionHandler.selectTile(this, tileId)
                    return
                }
            }
            //single device mode
            val multiTiles = getDashboardRepository().tiles
            // A null tile list counts as zero tiles, so the URL action is skipped.
            if ((multiTiles?.getTiles()?.size ?: 0) > 1) {
                handleUrlAction(tile)
            }
        }
        // Also reached when getTile returns null, so selectTile is called once on every path that
        // does not return early.
        actionHandler.selectTile(this, tileId)
    }

    protected open fun handleNoDevice() {
        actionHandler.handleNoDevice(this)
    }

    protected open fun replaceFragment(fragment: Fragment) {
        // replace removes whatever fragment sits in the main container. commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(getMainContentId(), fragment)
                .commit()
    }

    protected abstract fun createMainFragment(): Fragment

    override fun showProgressDialog() {
        var state = shellViewModel.stateLiveData.getValue()
        // Only STATE_CONTENT shows the real progress dialog. A null or any other state is forced
        // to STATE_PROGRESS, which makes the state observer swap in a DashboardFragment instead of
        // showing a dialog.
        if (state == null || state != ShellViewModel.STATE_CONTENT) {
            shellViewModel.setState(ShellViewModel.STATE_PROGRESS)
        } else {
            super.showProgressDialog()
        }
    }

    override fun handleUrlAction(any: Any) {
        // Returning true here stops all further handling, including the AddTileAction and content
        // alert cases below.
        var handled = actionHandler.handleAction(this, any)
        if (handled) {
            return
        }
        if (any is AddTileAction) {
            handleAddTile()
        } else if (any is ShowContentAlertListAction) {
            val fragment = shellFragmentFactory.createContentAlertFragment()
            // The factory may return null. In that case no side panel opens.
            if (fragment != null) {
                openSidePanelFragment(fragment, "ContentAlertList")
            }
        } else {
            super.handleUrlAction(any)
        }

    }

    //=============== Activity callbacks ===============

    override fun onTileMenuRequested(tileId: Int) {
        actionHandler.tileMenuRequested(this, tileId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar colour is read from a theme colour through the root view, so it follows the
        // activity's theme.
        val color = ThemeColors.resolveViewColor(getBinding().getRoot(), ColorIds.toolbarBackground)
        getBinding().toolbarContainer.setBackgroundColor(color)

        // The Activity Result API requires registration before the activity is started, which is
        // why this happens in onCreate. A null tile id, meaning nothing was added, is ignored.
        provisioningResultLauncher.register(this
        ) { tileId ->
            if (tileId != null) onTileSelected(tileId)
        }
        claimResultLauncher.register(this
        ) { tileId ->
            if (tileId != null) onTileSelected(tileId)
        }
        // The interceptor is attached here, before the shell is started, so it can register its
        // own launchers as the Activity Result API requires, and before the response listener
        // that may call tryClaim on it.
        deviceListInterceptor.attach(this)

        // The handler is created last, so the launchers and the interceptor it may use are already
        // set up.
        actionHandler.create(this, savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        actionHandler.destroy(this)
    }

    override fun onPause() {
        super.onPause()
        actionHandler.pause(this)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // 74: response to GetProvisionTokenAction
        addResponseListener(74
        ) { baseResponse ->
            if (baseResponse is ProvisionTokenResponse) {
                var response = baseResponse as ProvisionTokenResponse
                // A successful response with a null body does nothing.
                if (response.isSuccess()) {
                    var token = response.getObjectBody()
                    if (token != null) {
                        provisioningResultLauncher.launchWithDevice(token)
                    }
                } else {
                    // Only this code lets the interceptor try a claim. If tryClaim returns true,
                    // no error dialog is shown.
                    if (response.getCode().toInt() == 21) {
                        if (deviceListInterceptor.tryClaim(this)) {
                            return@addResponseListener
                        }
                    }

                    // Message precedence: the developer-mode message first, then the server's
                    // error message, then the generic provisioning error.
                    var message = if (developerMode.isEnabled(getZenbefenApp(this).accountRepository)) getString(DefaultResIds.developerModeProvisionError) else response.getErrorMessage() ?: getString(
                            DefaultResIds.provisionError)

                    DialogHelper.create(DefaultResIds.addDeviceTitle, message).show(getSupportFragmentManager(), "provisioning_error")
                }
            }
        }

        // The observer is bound to this activity's lifecycle. Every emission, including a repeat
        // of the same state, builds a new fragment and replaces the main content.
        shellViewModel.stateLiveData.observe(this
        ) { state ->
            var fragment: Fragment

            // Every state emission replaces the main content. Any value other than STATE_CONTENT,
            // STATE_ERROR or STATE_EMPTY, including STATE_PROGRESS, shows the dashboard.
            // STATE_EMPTY is nobody signed in.
            if (state == ShellViewModel.STATE_CONTENT) {
                // handleNoDevice runs before the main fragment is created, each time the content
                // state is emitted.
                handleNoDevice()
                fragment = createMainFragment()
            } else if (state == ShellViewModel.STATE_EMPTY) {
                fragment = LoginFragment()
            } else if (state == ShellViewModel.STATE_ERROR) {
                // The error state shows the device list rather than an error screen.
                fragment = shellFragmentFactory.createDeviceListFragment()
            } else if (state == ShellViewModel.STATE_PROGRESS) {
                fragment = shellFragmentFactory.createSplashFragment()
            } else {
                // Unknown states show the same splash screen as the progress state.
                fragment = shellFragmentFactory.createSplashFragment()
            }

            replaceFragment(fragment)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        actionHandler.resumeFragments(this)
    }

    override fun onStart() {
        super.onStart()
        actionHandler.start(this)
    }

    override fun onStop() {
        super.onStop()
        actionHandler.stop(this)
    }

    //=============== On UI events ===============

    open fun onDeviceItemClicked(tileId: Int) {
        // A device list click goes straight to selectDevice and skips onTileSelected, so no URL
        // action runs for it.
        actionHandler.selectDevice(this, tileId)
    }

    companion object
}
