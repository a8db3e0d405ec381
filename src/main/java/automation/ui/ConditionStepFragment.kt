/*
 * Builds the condition step: a container that fills the space above a Next button and holds a
 * child DataStreamRuleFragment. Next only tells a parent fragment that implements Listener;
 * without such a parent the tap does nothing.
 */
package automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zenbefen.android.R
import datastream.DataStreamRuleFragment

/**
 * Third step of a new data stream rule: the condition on the chosen data stream
 * ([DataStreamRuleFragment]); Next goes on through the parent [Listener].
 */
class ConditionStepFragment : Fragment() {

    interface Listener {
        fun onClearSelection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The child transaction needs this id. Because the id stays the same after recreation, the
        // restored child goes back into this container.
        val conditions = FrameLayout(context).apply { id = R.id.fragmentContainer }
        // Runs only on first creation: after recreation the child fragment manager restores the
        // rule fragment itself, and replacing it would put a fresh one in its place.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(conditions.id, DataStreamRuleFragment()).commit()
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with a weight of 1 lets the conditions take all the height left over
            // after the button.
            addView(conditions, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                setText(R.string.automation_next)
                setOnClickListener { (parentFragment as? Listener)?.onClearSelection() }
            })
        }
    }
}
