package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.ToolbarProgressBinding

/**
 * The last step of the group creation flow: a progress screen with the given title, shown while
 * the server creates the group; the activity closes or pops it on the server's answer.
 */
class DeviceFragment : Fragment() {

    private var binding: ToolbarProgressBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ToolbarProgressBinding.inflate(inflater, container, false)
        this.binding = binding
        val titleResId = requireArguments().getInt(KEY_TITLE)
        if (titleResId != 0) {
            binding.toolbar.setTitle(titleResId)
        }
        // The screen takes the touches, so the step below it can't be used while waiting.
        binding.root.isClickable = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun newInstance(titleResId: Int): DeviceFragment = DeviceFragment().apply {
            arguments = bundleOf(KEY_TITLE to titleResId)
        }
    }
}
