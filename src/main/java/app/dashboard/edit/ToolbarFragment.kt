/*
 * Shows a toolbar whose title comes from fragment arguments. onCreateView inflates the binding and
 * wires inset handling and close navigation. onViewCreated applies the title. onDestroyView
 * detaches navigation and drops the binding.
 */
package app.dashboard.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.binding4.CircularProgressBinding
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.setupCloseNavigation

class ToolbarFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so later reads use safe calls.
     */
    private var binding: CircularProgressBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CircularProgressBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.root.applyBottomInsetsToViews(binding.appBar, binding.root)

        binding.toolbar.setupCloseNavigation(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requests a fresh inset dispatch so the inset handling registered in onCreateView runs
        // for this view.
        ViewCompat.requestApplyInsets(view)

        // The string title is applied first and the resource title second, so the resource wins
        // when both are set; newInstance only supplies the resource id.
        arguments?.getString("title")?.let {
            binding?.toolbar?.title = it
        }
        // A missing key returns the -1 default, which leaves the title unchanged.
        arguments?.getInt("titleResId", -1)?.let { resId ->
            if (resId != -1) {
                binding?.toolbar?.setTitle(resId)
            }
        }
    }

    companion object {
        fun newInstance(titleResId: Int): ToolbarFragment {
            val fragment = ToolbarFragment()
            fragment.arguments = bundleOf("titleResId" to titleResId)
            return fragment
        }
    }
}
