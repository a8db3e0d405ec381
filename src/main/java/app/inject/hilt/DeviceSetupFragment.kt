/*
 * Shows a dialog with a recycler list of one header and two setup choices, and reports the choice
 * to the hosting activity. Tapping the local-device row calls onDeviceSetupSelected(false) and
 * tapping the claim row calls it with true. If the activity does not implement
 * OnDeviceSetupListener, the tap is silently ignored.
 */
package app.inject.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zenbefen.slider.BaseDialogFragment
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.provisioning2.AppStrings
import app.ui.binding2.RecyclerBinding

class DeviceSetupFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is only non-null while the
     * view exists.
     */
    private var binding: RecyclerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RecyclerBinding.inflate(inflater, parent, false)
        this.binding = binding

        binding.recyclerView.adapter = ZenbefenListAdapter().apply {
            // Each item's title resource also serves as its id
            setItems(
                ListItem.HeaderListItem(AppStrings.provisioning_header, title = AppStrings.provisioning_header),
                ListItem.TextListItem(
                    AppStrings.provisioning_local_device,
                    textSize = 12,
                    title = AppStrings.provisioning_local_device,
                    body = AppStrings.provisioning_local_device_description,
                    direction = 3
                ),
                ListItem.TextListItem(
                    AppStrings.provisioning_claim_device,
                    textSize = 12,
                    title = AppStrings.provisioning_claim_device,
                    body = AppStrings.provisioning_claim_device_description,
                    direction = 3
                )
            )

            // The key is the same resource passed as the item's id in setItems, so the two must
            // match for the click to be delivered.
            setOnListItemClickListener(AppStrings.provisioning_local_device) {
                (activity as? OnDeviceSetupListener)?.onDeviceSetupSelected(false)
            }
            setOnListItemClickListener(AppStrings.provisioning_claim_device) {
                (activity as? OnDeviceSetupListener)?.onDeviceSetupSelected(true)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (binding?.recyclerView?.adapter as ZenbefenListAdapter?)?.clearListeners()
        binding = null
    }
}
