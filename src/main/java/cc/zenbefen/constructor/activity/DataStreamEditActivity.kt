/*
 * Edits an existing data stream passed in the launching intent together with its product id. On
 * first creation the stream is loaded into the shared constructor view model in edit mode, and
 * then the edit fragment is shown. The same layout and container are used as in the create screen.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.zenbefen.android.R
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import app.util.getIntentParcelable
import fragments.DataStreamEditFragment

/**
 * Activity to edit DS instance.
 */
class DataStreamEditActivity : DataStreamEditHiltActivity() {

    companion object {
        /**
         * Creates Activity Intent.
         *
         * @param context              Context instance.
         * @param productId            ID of product the DS belongs to.
         * @param dataStream           DS instance.
         * @return Intent instance.
         */
        fun createIntent(
            context: Context,
            productId: Int,
            dataStream: DataStream,
        ) = Intent(context, DataStreamEditActivity::class.java).apply {
            // These keys must match readProductId and readDataStream.
            putExtra("productId", productId)
            putExtra("dataStream", dataStream)
        }
    }

    private val viewModel by viewModels<DataStreamConstructorViewModel>()

    /**
     * A missing extra gives null, and then no fragment is added.
     */
    private fun readDataStream(): DataStream? {
        return intent.getIntentParcelable("dataStream", DataStream::class.java)
    }

    private fun readProductId(): Int {
        // A missing extra gives 0.
        return intent.getIntExtra("productId", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_app_ds_create_layout)

        // On recreation the restored fragment and the surviving view model keep the edit state, so
        // it is not loaded again.
        if (supportFragmentManager.fragments.isEmpty()) {
            readDataStream()?.let {
                // The view model is put into edit mode before the fragment is committed.
                viewModel.editStream(
                    productId = readProductId(),
                    dataStream = it,
                )
                supportFragmentManager.commit {
                    replace(R.id.x_fragment_body, DataStreamEditFragment())
                }
            }
        }
    }

}
