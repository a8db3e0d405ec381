package app.automation.sun

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.automation2.SunTimeItem
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger

/**
 * When the sun time trigger of [viewModel] fires (kept up to date while the view lives), over one
 * button per text id, each running its action when clicked.
 */
internal fun Fragment.sunTimeView(
    context: Context,
    viewModel: AutomationViewModel,
    vararg buttons: Pair<Int, () -> Unit>,
): View {
    val time = TextView(context)
    viewModel.triggerLive.observe(viewLifecycleOwner) { trigger ->
        time.text = (trigger as? SunTimeTrigger)?.let {
            SunTimeItem(it.type, it.time).getDisplayText(context.resources)
        }
    }
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(time)
        for ((text, onClick) in buttons) {
            addView(Button(context).apply {
                setText(text)
                setOnClickListener { onClick() }
            })
        }
    }
}
