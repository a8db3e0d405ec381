package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.SunTimeItem
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import sunset.SunsetTriggerListener

/**
 * The sun time trigger is complete: shows when it fires, lets the user change the time or place,
 * and goes on through [Listener.onOtherActionClicked] of the hosting screen.
 */
class ConstructorBaseActivity : Fragment() {

    interface Listener {
        fun onOtherActionClicked()
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val time = TextView(context)
        viewModel.triggerLive.observe(viewLifecycleOwner) { trigger ->
            time.text = (trigger as? SunTimeTrigger)?.let {
                SunTimeItem(it.type, it.time).getDisplayText(context.resources)
            }
        }
        val sunset = activity as? SunsetTriggerListener
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(time)
            addView(Button(context).apply {
                setText(R.string.automation_sun_time)
                setOnClickListener { sunset?.openSunTimePicker() }
            })
            addView(Button(context).apply {
                setText(R.string.automation_sun_location)
                setOnClickListener { sunset?.openLocationPicker() }
            })
            addView(Button(context).apply {
                setText(R.string.automation_next)
                setOnClickListener {
                    (parentFragment as? Listener ?: activity as? Listener)?.onOtherActionClicked()
                }
            })
        }
    }
}
