package fragments

import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.zenbefen.android.R
import com.zenbefen.android.model.core.datastream.DataStream

/**
 * Creating a data stream: Create sends it when it is valid and unique, and hands it to the
 * activity ([Listener]); otherwise a short message says what to fix.
 */
class DataStreamCreateFragment : DataStreamFormFragment() {

    interface Listener {
        fun onDataStreamConfirmed(dataStream: DataStream)
    }

    override fun addButtons(layout: LinearLayout) {
        layout.addView(Button(layout.context).apply {
            setText(R.string.datastream_create)
            setOnClickListener {
                val stream = viewModel.getStream().value
                if (stream != null && viewModel.saveNewStream()) {
                    (activity as? Listener)?.onDataStreamConfirmed(stream)
                } else {
                    Toast.makeText(context, R.string.datastream_invalid, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
