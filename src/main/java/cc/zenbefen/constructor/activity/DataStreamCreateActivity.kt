/*
 * Builds a new data stream from a base stream that the caller passes in. The launching intent
 * carries a product id, the base stream and the allowed types. onCreate puts these into the shared
 * constructor view model and then shows the create fragment. When the fragment confirms, the
 * activity returns the product id and the confirmed stream as an OK result and closes. Each time
 * fragments resume, a stored flag decides whether a one-time tip dialog is shown.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.zenbefen.android.R
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import app.zenbefen.slider.DialogHelper
import app.util.getIntentParcelable
import fragments.DataStreamCreateFragment

/**
 * Creates new DS instance.
 */
class DataStreamCreateActivity : DataStreamCreateHiltActivity(), DataStreamCreateFragment.Listener {

    companion object {
        /**
         * Creates Activity Intent.
         *
         * @param context              Context instance.
         * @param productId            ID of product to add DS to.
         * @param baseDataStream       Base DS.
         * @param dataTypes            Supported DS types.
         * @return Intent instance.
         */
        fun createIntent(
            context: Context,
            productId: Int,
            baseDataStream: DataStream,
            dataTypes: Array<DataType>,
        ) = Intent(context, DataStreamCreateActivity::class.java).apply {
            // These keys must match the ones used by readProductId, readDataStream and
            // readDataTypes below.
            putExtra("productId", productId)
            putExtra("dataStream", baseDataStream)
            putExtra("dataTypes", dataTypes)
        }
    }

    private val viewModel by viewModels<DataStreamConstructorViewModel>()

    /**
     * This is null when the extra is missing, and then onCreate adds no fragment, which leaves the
     * layout empty.
     */
    private fun readDataStream(): DataStream? {
        return intent.getIntentParcelable("dataStream", DataStream::class.java)
    }

    private fun readDataTypes(): Array<DataType> {
        // From API 33 on, the typed getSerializableExtra is used; older versions use the untyped
        // call with a cast. A missing extra falls back to DataStream.DEFAULT_VIRTUAL_DS_TYPES.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("dataTypes", Array<DataType>::class.java)
        else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            intent.getSerializableExtra("dataTypes") as Array<DataType>?
        }) ?: DataStream.DEFAULT_VIRTUAL_DS_TYPES
    }

    private fun readProductId(): Int {
        // A missing extra gives 0.
        return intent.getIntExtra("productId", 0)
    }

    //------------------------------------------------------
    // DataStreamCreateFragment.Listener
    //------------------------------------------------------
    override fun onDataStreamConfirmed(dataStream: DataStream) {
        // The product id is read again from the launching intent, so the caller gets back the same
        // id it sent along with the new stream.
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("productId", readProductId())
                putExtra("dataStream", dataStream)
            },
        )
        finish()
    }
    //------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_app_ds_create_layout)

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment and the view model survives, so the stream being built is not reset.
        if (supportFragmentManager.fragments.isEmpty()) {
            readDataStream()?.let {
                // The view model is filled before the fragment is committed.
                viewModel.createStream(
                    productId = readProductId(),
                    dataStream = it,
                    dataTypes = readDataTypes(),
                )
                supportFragmentManager.commit {
                    replace(R.id.x_fragment_body, DataStreamCreateFragment())
                }
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // If no preferences are available, the tip is skipped. The flag defaults to true, so the
        // tip appears on the first resume and then never again once the flag is cleared.
        UiPreferences.getPreferences()?.let { prefs ->
            if (prefs.getBoolean("virtDsOnlyShown", true)) {
                DialogHelper.newInstance(R.string.virt_ds_title, getString(R.string.virt_ds_tip))
                    .show(supportFragmentManager, "limit")
                // apply() stores the cleared flag asynchronously.
                UiPreferences.getPreferences()?.run {
                    edit().run {
                        putBoolean("virtDsOnlyShown", false)
                        apply()
                    }
                }
            }
        }
    }

}
