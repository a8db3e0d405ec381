/*
 * Shows a scan prompt. Its primary button asks the parent fragment to start a scan, and its
 * secondary button asks the host activity for manual entry. newInstance stores two flags in the
 * arguments, and onViewCreated reads them to choose the title and whether the manual button is
 * visible. Click listeners are attached in onCreateView and removed, together with the binding, in
 * onDestroyView.
 */
package app.provisioning4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.injection3.ProvisioningListener
import app.provisioning2.AppStrings
import app.ui.binding2.ScrollIllustrationBinding
import app.ui.layout.addPaddingLayoutListener
import cc.zenbefen.theme.material.applyTopInsetPadding

class ScanFragment : Fragment() {

    companion object Factory {
        /**
         * Arguments survive fragment recreation, so the flags are kept in the bundle instead of in
         * fields.
         */
        fun newInstance(hardwareScan: Boolean, manual: Boolean) = ScanFragment().apply {
            arguments = bundleOf("hardwareScan" to hardwareScan, "manual" to manual)
        }
    }

    private var binding: ScrollIllustrationBinding? = null

    /**
     * Does nothing if the parent fragment does not implement OnScanListener.
     */
    private fun onScanClicked(view: View) {
        (parentFragment as? OnScanListener)?.onScanRequested()
    }

    /**
     * Does nothing if the host activity does not implement ProvisioningListener.
     */
    private fun onManualClicked(view: View) {
        (activity as? ProvisioningListener)?.onManualRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = ScrollIllustrationBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.root.addPaddingLayoutListener()
        binding.contentLayout.applyTopInsetPadding()

        binding.primaryButton.setOnClickListener(::onScanClicked)
        binding.secondaryButton.setOnClickListener(::onManualClicked)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.let {
            it.primaryButton.setOnClickListener(null)
            it.secondaryButton.setOnClickListener(null)
        }
        // Cleared so no views are held after destruction, which turns later safe calls into
        // no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // Missing arguments default hardwareScan to false and manual to true.
        val hardwareScan = arguments?.getBoolean("hardwareScan", false) ?: false
        val manual = arguments?.getBoolean("manual", true) ?: true

        binding?.secondaryButton?.let {
            // Both flags must be true: newInstance(true, false) or no arguments at all (false and
            // true) hide the button and use the title without the manual option.
            if (hardwareScan && manual) {
                binding?.titleText?.setText(AppStrings.textWithManualOption)
                it.isVisible = true
            } else {
                binding?.titleText?.setText(AppStrings.textWithoutManualOption)
                it.isVisible = false
            }
        }
    }
}
