/*
 * Shows a barcode scanner screen: onCreateView inflates the layout through view binding, pads the
 * app bar for window insets and wires the toolbar's back button. onViewCreated then places the
 * child fragment from barcodeFragmentFactory into the secondItem container. The binding is held
 * only from onCreateView until onDestroyView.
 */
package app.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.view.ViewCompat
import app.barcode.databinding.BarcodeBinding
import app.res.ids.ItemIds
import cc.zenbefen.theme.material.applyInsetsPaddingToViews
import cc.zenbefen.theme.material.setupBackNavigation

class BarcodeScannerFragment : InjectableFragment() {

    companion object {

        fun newInstance(): BarcodeScannerFragment {
            return BarcodeScannerFragment()
        }
    }

    /**
     * Must be assigned before onViewCreated runs, since reading an unassigned lateinit property
     * throws.
     */
    lateinit var barcodeFragmentFactory: FragmentProvider

    private var binding: BarcodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = BarcodeBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.root.applyInsetsPaddingToViews(binding.appbar, null, null)
        binding.toolbar.setupBackNavigation(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // A restored child makes this list non-empty, so it is kept rather than replaced by a new
        // instance.
        if (childFragmentManager.fragments.isEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(ItemIds.secondItem, barcodeFragmentFactory.fragment, "scanner")
            transaction.commit()
        }
    }
}
