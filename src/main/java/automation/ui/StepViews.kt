/*
 * Creates the plain views that the automation steps build in code. column makes a vertical
 * LinearLayout whose first child is the title; StepListFragment relies on this when it clears
 * every child after index 0. choice and message add their view to the given column themselves and
 * also return it.
 */
package automation.ui

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.ActionType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction

/**
 * The plain views of the automation steps: a column with a title, and buttons that pick a choice.
 */
object StepViews {

    fun column(context: Context, @StringRes title: Int): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setText(title) })
    }

    fun choice(column: LinearLayout, text: CharSequence?, onClick: () -> Unit): Button =
        Button(column.context).apply {
            this.text = text
            setOnClickListener { onClick() }
            // The button is added here, so callers must not add the returned button again; a view
            // that already has a parent cannot be added a second time.
            column.addView(this)
        }

    fun message(column: LinearLayout, text: CharSequence?): TextView =
        TextView(column.context).apply {
            this.text = text
            column.addView(this)
        }

    /** The name of an action's type, as the action type picker shows it. */
    fun actionName(context: Context, action: BaseAutomationAction): String = context.getString(
        when (action.type) {
            ActionType.WAIT -> R.string.automation_action_wait
            ActionType.SET_DS -> R.string.automation_action_set_ds
            ActionType.FORWARD_DS -> R.string.automation_action_forward_ds
            ActionType.MAIL -> R.string.automation_action_mail
            ActionType.PUSH -> R.string.automation_action_push
            // An action without a type falls back to the actions title text.
            null -> R.string.automation_actions_title
        }
    )
}
