/*
 * A placeholder step screen built on the shared step layout through StepViews: a title, a fixed
 * loading message and a progress indicator.
 */
package loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.injection3.StepViews
import com.zenbefen.android.R

/**
 * Shown while a device's screen loads: its name and a progress indicator.
 */
class LoadingFragment : Fragment() {

    companion object {
        /**
         * The title travels in the arguments, so it survives the fragment being recreated; a null
         * title shows as an empty string.
         */
        fun newInstance(title: String?): LoadingFragment = LoadingFragment().apply {
            arguments = bundleOf("title" to title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.text = arguments?.getString("title") ?: ""
        // The message is always the same string; only the title varies by caller.
        views.message.setText(R.string.device_loading)
        views.showProgress(true)
        views.button(views.primary, 0, null)
        views.button(views.secondary, 0, null)
    }
}
