package automation.ui2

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
 * The rule step of a scene automation: a scene has no trigger (it runs when started), so the step
 * only explains that and goes on through [onCreateRule].
 */
abstract class BaseSceneFragment : Fragment() {

    abstract fun onCreateRule()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.automation_scene_intro) })
            addView(Button(context).apply {
                setText(R.string.automation_next)
                setOnClickListener { onCreateRule() }
            })
        }
    }
}
