package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * First step of a new sun time automation: tells what the rule does and lets the user go on to set
 * the sun time, reported to the hosting panel as [Listener.onManualTriggerClicked].
 */
class SunIntroFragment : Fragment() {

    interface Listener {
        fun onManualTriggerClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.automation_sun_intro) })
            addView(Button(context).apply {
                setText(R.string.automation_sun_set_time)
                setOnClickListener { listener()?.onManualTriggerClicked() }
            })
        }
    }

    private fun listener(): Listener? = parentFragment as? Listener ?: activity as? Listener
}
