package automationlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.listitem.AutomationAction
import app.listitem.ColorAutomationAction
import app.listitem.SwitchAutomationAction
import app.listitem.ValueAutomationAction

/**
 * The actions of one device in an automation's action row: a line each, the data stream's name
 * and what the action sets it to (ON/OFF, the value or the colour), then its subtitle if any.
 * The row only shows them; it takes no clicks.
 */
class ActionAdapter : RecyclerView.Adapter<ActionAdapter.ActionHolder>() {

    private var items: Array<AutomationAction> = emptyArray()

    fun setItems(actions: Array<AutomationAction>) {
        items = actions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder {
        val view = TextView(parent.context)
        TextViewCompat.setTextAppearance(view, android.R.style.TextAppearance_Material_Body1)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ActionHolder(view)
    }

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        holder.text.text = describe(items[position])
    }

    class ActionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        /** "Temperature: 21", "Relay: ON", "Light: #FF8800", each followed by its subtitle. */
        @JvmStatic
        fun describe(action: AutomationAction): String {
            val line = when (action) {
                is SwitchAutomationAction -> "${action.dataStreamName}: ${if (action.checked) "ON" else "OFF"}"
                is ValueAutomationAction -> "${action.dataStreamName}: ${action.value}"
                is ColorAutomationAction -> "${action.dataStreamName}: " +
                    String.format("#%06X", action.color and 0xFFFFFF)
            }
            val subtitle = action.subtitle
            return if (subtitle.isNullOrEmpty()) line else "$line ($subtitle)"
        }
    }
}
