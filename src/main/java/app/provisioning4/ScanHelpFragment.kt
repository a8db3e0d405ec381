/*
 * Shows a help screen with two buttons: the secondary one asks the parent fragment to start
 * scanning again, and the other hands off to manual setup through the hosting activity. The
 * "manual" argument only controls whether the manual-setup button is shown. Each click does
 * nothing if the parent or activity does not implement the matching listener.
 */
package app.provisioning4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ui.binding2.IconButtonsBinding
import app.ui.layout.addPaddingLayoutListener
import cc.zenbefen.provisioning.fragment.provisioning.OnProvisioningCommonListener
import cc.zenbefen.theme.material.applyTopInsetPadding

class ScanHelpFragment : Fragment() {

    private var binding: IconButtonsBinding? = null

    /**
     * Does nothing when the parent fragment is not an OnScanListener, for example when this
     * fragment is hosted directly by an activity.
     */
    private fun onScanClick(v: View) {
        if (parentFragment is OnScanListener) {
            (parentFragment as OnScanListener).startScanning()
        }
    }

    private fun onManualSetupClick(v: View) {
        if (activity is OnProvisioningCommonListener) {
            (activity as OnProvisioningCommonListener).onSetupRequested()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IconButtonsBinding.inflate(inflater, container, false).apply {
            root.addPaddingLayoutListener()
            contentLayout.applyTopInsetPadding()
            secondaryButton.setOnClickListener(::onScanClick)
            button.setOnClickListener(::onManualSetupClick)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.secondaryButton?.setOnClickListener(null)
        binding?.button?.setOnClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // With no arguments, as for an instance built with the plain constructor, the button keeps
        // the visibility set by the layout; with arguments but no "manual" key it defaults to
        // visible.
        arguments?.let {
            val showButton = it.getBoolean("manual", true)
            binding?.button?.visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun newInstance(manual: Boolean): ScanHelpFragment {
            val fragment = ScanHelpFragment()
            fragment.arguments = bundleOf("manual" to manual)
            return fragment
        }
    }
}
