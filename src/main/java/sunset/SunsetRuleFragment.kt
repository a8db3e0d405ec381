package sunset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * The trigger editor of a sunset rule: opens the sun time picker and the location picker of the
 * activity, which is a [SunsetTriggerListener].
 */
class SunsetRuleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val listener = activity as? SunsetTriggerListener
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(R.string.automation_sun_time)
                setOnClickListener { listener?.openSunTimePicker() }
            })
            addView(Button(context).apply {
                setText(R.string.automation_sun_location)
                setOnClickListener { listener?.openLocationPicker() }
            })
        }
    }
}
