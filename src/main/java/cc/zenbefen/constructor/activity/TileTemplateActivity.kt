/*
 * Edits one tile template. The template passed in the intent seeds
 * TileTemplateConstructorViewModel, and TileTemplateConstructorFragment displays it while this
 * activity answers its callbacks with dialogs. Saving opens a TileModeDialog, and the chosen mode
 * goes to editTileMode. Cancelling opens an options dialog whose remove entry leads to a confirm
 * dialog and then to deleteTemplate. Delete and edit outcomes come back through response listeners
 * set up in onCreate, and the two data stream launchers reload the product's streams after a
 * stream changes.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import cc.zenbefen.constructor.viewmodel.DataStreamListConstructorViewModel
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import cc.zenbefen.core.activity.WebViewActivity
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.ConfirmDialog.ConfirmDialogListener
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import app.zenbefen.slider.OptionsDialogs.OptionItem
import app.zenbefen.slider.OptionsDialogs.OptionListener
import app.constructor.contract.DataStreamInfoLauncher
import app.constructor.contract.VirtualDataStreamLauncher
import app.ids.AppAnimations
import app.ids.LayoutIds
import app.ids.ResourceIds
import ids.StringIds
import tiles.TileModeDialog
import tiles.TileModeFragment.TileModeListener
import app.ui.tiles.TileTemplateConstructorFragment
import app.ui.tiles.TileTemplateConstructorFragment.TileConstructorListener
import app.util.ResponseMessages
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.organization.Product
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.Action

class TileTemplateActivity : TileTemplateHiltActivity(), TileConstructorListener, TileModeListener,
    TileModeDialog.DialogListener, OptionListener, ConfirmDialogListener {

    companion object {

        fun createIntent(context: Context, tileTemplate: TileTemplate): Intent {
            val intent = Intent(context, TileTemplateActivity::class.java)
            intent.putExtra("template", tileTemplate)
            return intent
        }

    }

    /**
     * This is parsed from the intent on every access and may be null.
     */
    private val template: TileTemplate?
        get() = intent.getIntentParcelable("template", TileTemplate::class.java)

    private val templateViewModel: TileTemplateConstructorViewModel by viewModels()
    private val dataStreamViewModel: DataStreamListConstructorViewModel by viewModels()

    /**
     * Both callbacks reload the product's stream list in DataStreamListConstructorViewModel.
     */
    private val dataStreamPicker: DataStreamInfoLauncher = DataStreamInfoLauncher(
        onChanged = {
            dataStreamViewModel.refreshProductStreams()
        },
        onDeleted = {
            dataStreamViewModel.refreshProductStreams()
        }
    )

    private val virtualStreamLauncher = VirtualDataStreamLauncher(
        onResult = { _, _ ->
            dataStreamViewModel.refreshProductStreams()
        }
    )

    /**
     * Both launchers are registered while the activity is being constructed, before onCreate runs.
     */
    init {
        dataStreamPicker.register(this)
        virtualStreamLauncher.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.tileTemplate)

        val fm = supportFragmentManager
        // This runs only on first creation; after recreation the restored fragment is used.
        if (fm.fragments.isEmpty()) {
            val tileTemplate = template
            // Without a template, no fragment is added and the view model is left unset.
            if (tileTemplate != null) {
                templateViewModel.setTemplate(tileTemplate)
                val fragment = TileTemplateConstructorFragment()
                fm.beginTransaction()
                    .replace(ResourceIds.fragmentContainer, fragment)
                    .commit()
            }
        }

        // On success the activity returns result code 2 and closes with the exit animations. On
        // failure it stays open and shows the response's message in an error dialog.
        addResponseListener(Action.DELETE_TILE_TEMPLATE) { response ->
            if (response.isSuccess) {
                setResult(2)
                finish()
                overridePendingTransition(AppAnimations.exitAnim, AppAnimations.popEnterAnim)
            } else {
                val dialog = DialogHelper.errorFactory.create(
                    StringIds.removeTemplateTitle,
                    ResponseMessages.getActivityMessage(this, response)
                )
                dialog.show(supportFragmentManager, "error")
            }
        }

        // Successful edits need no handling here; only failures surface, as an error dialog.
        addResponseListener(Action.EDIT_TILE_TEMPLATE) { response ->
            if (!response.isSuccess) {
                val dialog = DialogHelper.errorFactory.create(
                    StringIds.errorTitle,
                    ResponseMessages.getActivityMessage(this, response)
                )
                dialog.show(supportFragmentManager, "error")
            }
        }
    }

    /**
     * Adds the fragment on top of the current one instead of replacing it, and records it on the
     * back stack under the same tag so Back pops it. The four animations fill the enter, exit,
     * pop-enter and pop-exit slots in that order.
     */
    fun addFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            AppAnimations.enterAnim,
            AppAnimations.exitAnim,
            AppAnimations.exitAnim,
            AppAnimations.popExitAnim
        )
        transaction.add(ResourceIds.fragmentContainer, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onTemplateSaved() {
        // The current mode preselects the dialog; it is null while the view model holds no
        // template.
        val dialog = TileModeDialog.newInstance(templateViewModel.getTemplate().value?.mode)
        dialog.show(supportFragmentManager, "mode")
    }

    override fun onTemplateCancelled() {
        // Offers two choices, developer-mode docs and removal. onOptionSelected tells them apart
        // by comparing the button value with these same string ids.
        val options = OptionsDialogs.builder.create(
            StringIds.optionsTitle,
            OptionItem.builder.create(10, StringIds.devModeOption)
                .title(StringIds.devModeOption)
                .description(StringIds.devModeOptionDescription)
                .style(1)
                .build(),
            OptionItem.builder.create(14, StringIds.removeOption)
                .title(StringIds.removeOption)
                .description(StringIds.removeOptionDescription)
                .style(4)
                .build()
        )
        options.show(supportFragmentManager, "options")
    }

    override fun onTileModeSelected(tileMode: TileMode) {
        templateViewModel.editTileMode(baseContext, tileMode)
    }

    override fun onOptionSelected(tag: String?, button: Int) {
        // Removal is not done directly; the user is asked to confirm it first.
        if (button == StringIds.removeOption) {
            val dialog = ConfirmDialog.factory.create(
                StringIds.removeTemplateTitle,
                StringIds.removeTemplateMessage,
                StringIds.actionRemove,
                StringIds.actionCancel
            )
            dialog.show(supportFragmentManager, "removal")
        } else if (button == StringIds.devModeOption) {
            // The developer-mode choice opens the documentation page in a WebViewActivity titled
            // with the option's label.
            val url = getString(StringIds.urlDocDevModeTemplate)
            val intent = WebViewActivity.createIntent(
                this,
                url, getString(StringIds.devModeOption)
            )
            startActivity(intent)
        }
    }

    override fun onConfirm(which: Int) {
        // Only a confirmation whose value equals removeTemplateTitle, the removal dialog's title,
        // triggers a delete. Its outcome arrives through the DELETE_TILE_TEMPLATE listener.
        if (which == StringIds.removeTemplateTitle) {
            templateViewModel.deleteTemplate()
        }
    }

    override fun onCancel(which: Int) {}

    override fun createProduct() {
        // Without a template the product id falls back to 0, and before the stream list loads the
        // streams fall back to an empty array. The virtual stream is therefore built from the
        // streams known at this moment.
        val product = Product(template?.productId ?: 0).apply {
            dataStreams = dataStreamViewModel.dataStreams.value?.toTypedArray() ?: emptyArray()
        }
        virtualStreamLauncher.createVirtualStream(this, product)
    }

    override fun onDataStreamSelected(dataStream: DataStream) {
        // The product id also falls back to 0 when no template is present.
        dataStreamPicker.launch(template?.productId ?: 0, dataStream)
    }

}
