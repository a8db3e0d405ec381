package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.layout.LayoutStrategy
import com.zenbefen.android.R

/**
 * The last error the board reported, shown over the current step; closing it goes back to the
 * step.
 */
class ScreenFragment : InjectableListFragment() {

    companion object {
        fun newInstance(step: Int): ScreenFragment = ScreenFragment().apply {
            arguments = bundleOf("step" to step)
        }
    }

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false).apply {
            // The overlay takes the touches, so the step below is not clicked through it.
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        val step = arguments?.getInt("step", 0) ?: 0
        views.title.setText(R.string.prov_last_error_title)
        views.message.text = getString(R.string.prov_last_error_message, step)
        views.showProgress(false)
        views.button(views.primary, R.string.prov_close) {
            parentFragmentManager.popBackStack()
        }
        views.button(views.secondary, 0, null)
    }
}
