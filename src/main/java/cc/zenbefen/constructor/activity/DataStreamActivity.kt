/*
 * Shows one product data stream in a DataStreamFragment and offers edit and delete through an
 * options dialog. The product id and stream come from the launching intent, are read back on
 * demand by readProductId and readDataStream, and are fed into the shared view model in onCreate.
 * Edit is offered only for virtual streams; it goes through the editor and reports RESULT_OK.
 * Delete asks for confirmation, sends DeleteProductDataStreamAction, and the response listener
 * added in onPostCreate either finishes with RESULT_STREAM_DELETED or shows the server's error
 * message.
 */
package cc.zenbefen.constructor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataStreamType
import com.zenbefen.android.model.protocol.action.organization.product.DeleteProductDataStreamAction
import app.constructor.contract.DataStreamEditLauncher
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import fragment.DataStreamFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action
import app.util.ResponseMessages
import app.util.getIntentParcelable

class DataStreamActivity : DataStreamHiltActivity(), DataStreamFragment.Listener,
    OptionsDialogs.OptionListener, ConfirmDialog.ConfirmDialogListener {

    private val viewModel: DataStreamConstructorViewModel by viewModels()
    /**
     * On an edit result the view model is updated with the returned stream. The activity's result
     * is then set to RESULT_OK with extras re-read from the launching intent.
     */
    private val editor = DataStreamEditLauncher { productId, dataStream ->
        viewModel.editStream(productId, dataStream)
        setResult(Activity.RESULT_OK, buildResultIntent())
    }

    private fun buildResultIntent(): Intent {
        return Intent().apply {
            putExtra(EXTRA_PRODUCT_ID, readProductId())
            putExtra(EXTRA_DATA_STREAM, readDataStream())
        }
    }

    /**
     * Registration runs in the initializer, so it is in place before any lifecycle callback of the
     * activity.
     */
    init {
        editor.register(this)
    }

    private fun readProductId(): Int {
        // Falls back to 0 when the intent has no product id.
        return intent.getIntExtra(EXTRA_PRODUCT_ID, 0)
    }

    private fun readDataStream(): DataStream? {
        return intent.getIntentParcelable(EXTRA_DATA_STREAM, DataStream::class.java)
    }

    override fun onOptionSelected(dialogTag: String?, id: Int) {
        // The id is matched against the string resources R.string.delete and R.string.edit; any
        // other id is ignored.
        when (id) {
            // The first argument, R.string.action_delete_datastream, is the id that onConfirm
            // checks before deleting.
            R.string.delete -> ConfirmDialog.create(
                R.string.action_delete_datastream, R.string.title_delete_datastream,
                R.string.prompt_delete_datastream, R.string.action_delete
            ).show(supportFragmentManager, "removal")
            // Without a stream extra in the intent, choosing edit does nothing.
            R.string.edit -> readDataStream()?.also {
                editor.launch(dataStream = it, productId = readProductId())
            }
        }
    }

    override fun showOptionsMenu() {
        // The edit item is visible only when the view model's current stream is of type
        // VIRTUAL_DS; delete is always shown.
        OptionsDialogs
            .build(
                R.string.actions, OptionsDialogs.OptionItem
                    .item(10, R.string.edit)
                    .title(R.string.edit)
                    .icon(R.string.icon_settings)
                    .style(1)
                    .visible(viewModel.getStream().value?.type == DataStreamType.VIRTUAL_DS)
                    .build(),
                OptionsDialogs.OptionItem
                    .item(14, R.string.delete)
                    .title(R.string.delete)
                    .icon(R.string.icon_delete)
                    .style(4)
                    .build()
            )
            .show(supportFragmentManager, "options")
    }

    /**
     * Item selection is not used by this activity.
     */
    override fun onItemSelected(id: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_data_stream)
        // After recreation the fragment manager restores the fragment, so the view model is seeded
        // and the fragment added only on a fresh start. With no stream extra the container stays
        // empty.
        if (supportFragmentManager.fragments.isEmpty()) {
            readDataStream()?.also {
                viewModel.editStream(readProductId(), it)
                supportFragmentManager.commit { replace(R.id.container, DataStreamFragment()) }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Registered after onCreate; a failed deletion keeps the activity open and shows the
        // message derived from the response.
        addResponseListener(Action.DELETE_PRODUCT_DATASTREAM) { response ->
            if (response.isSuccess) {
                // Before finishing, the caller receives the deleted stream's product id and stream
                // under the same extra keys.
                setResult(RESULT_STREAM_DELETED, buildResultIntent())
                finish()
            } else {
                DialogHelper.create(ResponseMessages.getActivityMessage(this, response))
                    .show(supportFragmentManager, "error")
            }
        }
    }

    override fun onConfirm(id: Int) {
        // Only the delete confirmation triggers a request, and only when the launching intent
        // carries a stream.
        if (id == R.string.action_delete_datastream) {
            readDataStream()?.also {
                sendAction(DeleteProductDataStreamAction(readProductId(), it.id))
            }
        }
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "productId"
        const val EXTRA_DATA_STREAM = "dataStream"
        /**
         * RESULT_FIRST_USER is 1, so this is 2, distinct from RESULT_OK (-1) used after an edit.
         */
        private const val RESULT_STREAM_DELETED = Activity.RESULT_FIRST_USER+1

        /**
         * Puts both extras under the keys that readProductId and readDataStream read back.
         */
        fun createIntent(context: Context, productId: Int, dataStream: DataStream) : Intent{
            return Intent(context, DataStreamActivity::class.java).apply{
                putExtra(EXTRA_PRODUCT_ID, productId)
                putExtra(EXTRA_DATA_STREAM, dataStream)
            }
        }
    }
}
