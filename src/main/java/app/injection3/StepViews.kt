package app.injection3

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.zenbefen.android.R

/**
 * The views of a provisioning step screen (layout prov_step): title, message, progress and two
 * buttons.
 */
class StepViews(view: View) {
    val title: TextView = view.requireViewById(R.id.prov_step_title)
    val message: TextView = view.requireViewById(R.id.prov_step_message)
    val progress: ProgressBar = view.requireViewById(R.id.prov_step_progress)
    val primary: Button = view.requireViewById(R.id.prov_step_primary)
    val secondary: Button = view.requireViewById(R.id.prov_step_secondary)

    /** Shows [button] with [textRes] running [onClick], or hides it when [onClick] is null. */
    fun button(button: Button, textRes: Int, onClick: (() -> Unit)?) {
        if (onClick == null) {
            button.visibility = View.GONE
            button.setOnClickListener(null)
        } else {
            button.visibility = View.VISIBLE
            button.setText(textRes)
            button.setOnClickListener { onClick() }
        }
    }

    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }
}
