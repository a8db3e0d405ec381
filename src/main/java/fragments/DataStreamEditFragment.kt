package fragments

import android.widget.Button
import android.widget.LinearLayout
import com.zenbefen.android.R

/**
 * Editing a data stream: Save sends the changes (the view model checks validity and uniqueness).
 */
class DataStreamEditFragment : DataStreamFormFragment() {

    override fun addButtons(layout: LinearLayout) {
        layout.addView(Button(layout.context).apply {
            setText(R.string.automation_save)
            setOnClickListener { viewModel.saveChanges() }
        })
    }
}
