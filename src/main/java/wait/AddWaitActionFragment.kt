/*
 * Builds the wait-action screen in code: a radio group choosing between a pause and a wait until a
 * time of day, a 24-hour time picker and a Save button. The screen is filled from initialAction(),
 * and Save builds a fresh action from initialAction() again, replacing its type and time. It then
 * passes that action to onSave before collapsing the side panel. Subclasses change the starting
 * action and the receiver of the result by overriding those two methods.
 */
package wait

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.layout.collapseSidePanel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.WaitActionType
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction
import java.time.LocalTime
import java.time.ZoneId

/**
 * Adds a wait action at a position: either a pause of hours and minutes (TIME) or a wait until a
 * time of day (WAIT_UNTIL). Save hands the action to the activity as [Listener].
 */
open class AddWaitActionFragment : Fragment() {

    /**
     * The host activity implements this; when it does not, onSave's cast yields null and the saved
     * action is dropped.
     */
    interface Listener {
        fun onWaitActionEdited(action: WaitAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(position: Int): AddWaitActionFragment =
            AddWaitActionFragment().apply { arguments = bundleOf("position" to position) }
    }

    /**
     * Reads the value newInstance stored, and gives -1 when there are no arguments or no
     * "position" key.
     */
    protected val position: Int
        get() = arguments?.getInt("position", -1) ?: -1

    /** The action the screen starts from: a five-minute pause in the device's time zone. */
    protected open fun initialAction(): WaitAutomationAction =
        WaitAutomationAction(WaitActionType.TIME, LocalTime.of(0, 5), ZoneId.systemDefault().id)

    /** Called with the action built from the screen when Save is tapped. */
    protected open fun onSave(action: WaitAutomationAction) {
        (activity as? Listener)?.onWaitActionEdited(action, position)
    }

    private var typeGroup: RadioGroup? = null
    private var timePicker: TimePicker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val action = initialAction()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val group = RadioGroup(context)
        val forButton = RadioButton(context).apply {
            // Each button gets a generated id so that check() and the Save handler can compare
            // checkedRadioButtonId against it.
            id = View.generateViewId()
            setText(R.string.automation_wait_for)
        }
        val untilButton = RadioButton(context).apply {
            id = View.generateViewId()
            setText(R.string.automation_wait_until)
        }
        group.addView(forButton)
        group.addView(untilButton)
        // Any type other than WAIT_UNTIL, such as TIME, starts on the "for" button.
        group.check(if (action.waitType == WaitActionType.WAIT_UNTIL) untilButton.id else forButton.id)
        val picker = TimePicker(context).apply {
            setIs24HourView(true)
            // A null time falls back to 0:05, the same time the default action uses.
            val time = action.time ?: LocalTime.of(0, 5)
            hour = time.hour
            minute = time.minute
        }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                val waitType = if (group.checkedRadioButtonId == untilButton.id) WaitActionType.WAIT_UNTIL else WaitActionType.TIME
                // Each Save starts from a new initialAction(), so the result carries over the
                // fields this screen does not show. Checking "until" with the picker at 1:30
                // yields WAIT_UNTIL at 01:30.
                val result = initialAction()
                result.waitType = waitType
                result.time = LocalTime.of(picker.hour, picker.minute)
                // A zone the action already has is kept; only a missing one is filled with the
                // device's zone.
                if (result.tz == null) result.tz = ZoneId.systemDefault().id
                onSave(result)
                // The panel collapses only after onSave, so the listener receives the action
                // first.
                collapseSidePanel()
            }
        }
        layout.addView(group)
        layout.addView(picker)
        layout.addView(save)
        // These fields refer to views only between onCreateView and onDestroyView, where they are
        // cleared.
        typeGroup = group
        timePicker = picker
        return ScrollView(context).apply { addView(layout) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        typeGroup = null
        timePicker = null
    }
}
