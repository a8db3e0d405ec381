/*
 * Builds its whole view in code, with no layout file: a vertical, centred column of a spinner over
 * one line of text. The string resource id is stored in the arguments under KEY_TEXT, so it
 * survives the fragment being recreated. onCreateView reads the id back and leaves the text empty
 * when none was given.
 */
package devices

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The wait screen of the automation editor while an automation loads: a progress indicator over
 * the text of the given string resource.
 */
class DeviceFragment : Fragment() {

    companion object {
        private const val KEY_TEXT = "text"

        fun newInstance(textResId: Int): DeviceFragment = DeviceFragment().apply {
            arguments = bundleOf(KEY_TEXT to textResId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        layout.addView(ProgressBar(context))
        val text = TextView(context).apply { gravity = Gravity.CENTER }
        // Both missing arguments and a missing stored id give 0, and 0 counts as no text.
        val textResId = arguments?.getInt(KEY_TEXT) ?: 0
        if (textResId != 0) {
            text.setText(textResId)
        }
        layout.addView(text)
        return layout
    }
}
