package fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import cc.zenbefen.core.activity.ServiceActivity
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse

/**
 * Editing a data stream: Save sends the changes (the view model checks validity and uniqueness);
 * when the server has taken them, the screen closes and hands the product id and the saved stream
 * back (DataStreamEditContract).
 */
class DataStreamEditFragment : DataStreamFormFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? ServiceActivity)?.addResponseListener(EDIT_DATA_STREAM) { response ->
            val saved = (response as? DataStreamResponse)?.objectBody
            val activity = activity
            if (response.isSuccess && saved != null && activity != null) {
                activity.setResult(Activity.RESULT_OK, Intent()
                    .putExtra("productId", response.targetId)
                    .putExtra("dataStream", saved))
                activity.finish()
            }
        }
    }

    override fun addButtons(layout: LinearLayout) {
        layout.addView(Button(layout.context).apply {
            setText(R.string.automation_save)
            setOnClickListener { viewModel.saveChanges() }
        })
    }

    private companion object {
        const val EDIT_DATA_STREAM: Short = 229
    }
}
