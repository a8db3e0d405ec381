/*
 * Lets the user edit the alias of a widget's data stream and send it to the device. In onInitView,
 * every text change that passes validation is written into the loaded widget's value. The save
 * menu item shows a dialog under HIDE_DIALOG_TAG and sends a SetDeviceDataStreamAliasAction built
 * from that value. The SET_ALIAS response listener added in onPostCreate dismisses the dialog,
 * then either saves and finishes or shows the error in a snackbar. The keyboard is shown on resume
 * and hidden on pause, and the padding helper is reapplied on configuration and multi-window
 * changes.
 */
package cc.zenbefen.ui.widgets.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.other.AliasName
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.device.SetDeviceDataStreamAliasAction
import app.device.fragment.HideOnLoginDialogFragment
import res.LayoutIds
import res.MenuIds
import res.ResIds
import app.ui.layout.PaddingStrategy
import app.ui.layout.hideKeyboard
import app.ui.layout.isInMultiWindow
import app.ui.layout.showKeyboard
import app.util.ResponseMessages

/**
 * Activity for Alias name [Widget].
 *
 */
class AliasNameActivity : AliasNameActivityHiltBase<AliasName>(
    AliasName::class.java,
    LayoutIds.activity_alias_name,
    false,
) {

    /**
     * These views are assigned in onInitView, so callbacks that use them (onPause, onWidgetLoaded,
     * the menu handler) must not run before it.
     */
    private lateinit var layoutTop: CoordinatorLayout
    private lateinit var inputLayout: ZenbefenTextInputLayout
    private lateinit var toolbar: ZenbefenMaterialToolbar
    /**
     * Null until the end of onInitView; the callbacks use a safe call, so they do nothing before
     * it is created.
     */
    private var layoutHelper: PaddingStrategy? = null

    override fun onInitView() {
        super.onInitView()

        layoutTop = requireViewById(ResIds.layout_top)
        inputLayout = layoutTop.requireViewById(ResIds.input)
        val appBar = layoutTop.requireViewById<ZenbefenMaterialAppBarLayout>(ResIds.app_bar)
        toolbar = appBar.requireViewById(ResIds.toolbar)
        val inputContainer = layoutTop.requireViewById<ConstraintLayout>(ResIds.input_container)

        toolbar.applyCollapseIcon()
        toolbar.setNavigationBack()
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        toolbar.inflateMenu(MenuIds.alias_name)
        toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }

        // Only text with no validation error reaches the widget, so widget.value holds the last
        // valid text; if no widget is loaded yet, the text is not stored.
        inputLayout.setOnTextValidationChanged { text, errorText ->
            if (errorText == null) {
                val nameWidget = widget
                nameWidget?.value = text
            }
        }

        // The listener's return value comes from onEditorAction and tells the text view whether
        // the action was consumed.
        inputLayout.editText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        (appBar.parent as View).applyAppBarInsets(
            appBar,
            inputContainer,
        )

        layoutHelper = PaddingStrategy(inputContainer)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutHelper?.applyForLifecycle(lifecycle, newConfig, isInMultiWindow())
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        layoutHelper?.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(inputLayout)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The dialog is found through the fragment manager by the same tag used when the save item
        // showed it.
        addResponseListener(Action.SET_ALIAS) { response ->
            // dismiss previous
            val previousFragment = supportFragmentManager.findFragmentByTag(
                HIDE_DIALOG_TAG,
            )
            if (previousFragment is HideOnLoginDialogFragment) {
                previousFragment.dismiss()
            }
            // On failure the activity stays open with a snackbar message from ResponseMessages, so
            // the user can edit and save again.
            if (response.isSuccess()) {
                saveAndFinish()
            } else {
                ZenbefenSnackbar.makeTextSnackbar(
                    layoutTop,
                    ResponseMessages.getActivityMessage(this, response),
                ).show()
            }
        }

        // sync padding layout helper
        layoutHelper?.applyForLifecycle(lifecycle, resources.configuration, isInMultiWindow())
    }

    override fun onResume() {
        super.onResume()
        // showing keyboard
        showKeyboard(inputLayout)
    }

    override fun onWidgetLoaded(widget: AliasName) {
        super.onWidgetLoaded(widget)

        // The label comes from the data stream whose id matches the widget's; if widgetDataStreams
        // is null or has no match, the title and input label are set to null.
        val widgetDataStream = widgetDataStreams?.firstOrNull {
            it.id == widget.getDataStreamId()
        }

        toolbar.setTitle(widgetDataStream?.label)
        inputLayout.setLabel(widgetDataStream?.label)
        inputLayout.setText(widget.value)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // IME_NULL also covers an Enter key from a hardware keyboard. These actions only hide
            // the keyboard and consume the event; they do not save.
            EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_NULL -> {
                hideKeyboard(inputLayout)
                return true
            }
        }
        return false
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            ResIds.action_save -> {
                // validate() returns error text, so null or empty means the input is valid;
                // otherwise nothing is sent.
                if (inputLayout.validate().isNullOrEmpty()) {
                    hideKeyboard(inputLayout)
                    HideOnLoginDialogFragment.create(false)
                        .show(supportFragmentManager, HIDE_DIALOG_TAG)
                    // request to save
                    widget?.let {
                        val action =
                            SetDeviceDataStreamAliasAction(it.targetId, it.dataStreamId, it.value)
                        sendAction(action)
                    }
                }
            }
        }
        // Every item, save included, returns false.
        return false
    }

    /**
     * The back arrow goes through saveOrFinish rather than finishing directly.
     */
    private fun onNavigationClick(view: View) {
        saveOrFinish()
    }

    companion object {

        /**
         * Shared by the save handler that shows the dialog and the SET_ALIAS listener that
         * dismisses it.
         */
        const val HIDE_DIALOG_TAG = "save"
    }
}
