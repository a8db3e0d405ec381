/*
 * Lets the user pick a device icon next to the text field that AbstractTextMetaFieldFragment
 * manages, and shows the field's name and description. onCreateView inflates the form and makes
 * the icon button open an IconPickerDialog. onViewCreated takes the device icon from the view
 * model once, and it shows the product icon as titleIcon while the chosen icon is still the
 * default or the earlier title icon. onIconSelected stores the picked symbol in deviceIcon and
 * sends an EditDeviceAction when the symbol changed. binding is non-null only between onCreateView
 * and onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.IconButtonFormBinding
import iconpicker.IconPickerDialog
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.assets.IconLabelFormatter
import app.ui.layout.handleServerAction
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField
import com.zenbefen.android.model.protocol.action.device.EditDeviceAction

internal class DeviceNameFragment : AbstractTextMetaFieldFragment<DeviceNameMetaField>(
    DeviceNameMetaField::class.java
), IconPickerDialog.Listener {

    /**
     * Cleared in onDestroyView so the fragment holds no views after its view is gone.
     */
    private var binding: IconButtonFormBinding? = null

    private var icon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultDeviceImage()
    /**
     * Starts as the default so the check in the productIcon observer treats an untouched icon as
     * replaceable.
     */
    private var titleIcon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultDeviceImage()

    override fun getInputLayout(): ZenbefenTextInputLayout? {
        return binding?.inputLayout
    }

    private fun showIconPicker() {
        // The dialog gets the current icon's value and the product-based title icon.
        val dialog = IconPickerDialog.newInstance(
            icon.value,
            titleIcon
        )
        dialog.show(childFragmentManager, "IconPicker")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IconButtonFormBinding.inflate(inflater, container, false)
        this.binding = binding

        // Both views start with the default icon until the observers update them.
        binding.illustrationView.setIcon(icon)
        binding.iconButton.setIcon(icon)
        binding.iconButton.setOnClickListener { showIconPicker() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the click lambda before the binding is released.
        binding?.iconButton?.setOnClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        metaFieldListViewModel.deviceIcon.observe(viewLifecycleOwner) {
            icon = ZenbefenIcons.IconSpec.parse(it)
            binding?.iconButton?.setIcon(icon)

            // Remove observers since only 1st time matters
            metaFieldListViewModel.deviceIcon.removeObservers(viewLifecycleOwner)
        }

        // The title icon is shown while the icon is still the default or the previous title icon
        metaFieldListViewModel.productIcon.observe(viewLifecycleOwner) {
            // Computed before titleIcon is overwritten, so it compares against the previous title
            // icon. For example, icon is the default and product "A" arrives, so both views show
            // A, and a later "B" also replaces it because icon itself stays the default. After the
            // user picks C, neither view changes.
            val updateIcon = (icon == ZenbefenIcons.getDefaultDeviceImage() || icon == titleIcon)
            titleIcon = ZenbefenIcons.IconSpec.parse(it)

            if (updateIcon) {
                binding?.iconButton?.setIcon(titleIcon)
                binding?.illustrationView?.setIcon(titleIcon)
            }

            // Stop observing the icon name
            metaFieldListViewModel.deviceIcon.removeObservers(viewLifecycleOwner)
        }
    }

    override fun bindMetaField(metaField: DeviceNameMetaField) {
        super.bindMetaField(metaField)

        // Nothing is drawn while no view exists.
        binding?.let { binding ->
            if (isNameVisible) {
                binding.footerView.text = metaField.name
            }
            // The footer is hidden whenever isNameVisible is false.
            binding.footerView.visibility = if (isNameVisible) View.VISIBLE else View.GONE

            binding.titleView.text = metaField.description
            // A null or empty description hides the title.
            binding.titleView.visibility = if (metaField.description.isNullOrEmpty())
                View.GONE else View.VISIBLE
        }
    }

    override fun onIconSelected(symbol: String, label: String?) {
        // The button shows the raw symbol, while the view model keeps the decoded form.
        icon = ZenbefenIcons.IconSpec.parse(symbol)
        binding?.iconButton?.setIcon(icon)

        // Read before the overwrite so that a change can be detected.
        val prevName = metaFieldListViewModel.deviceIcon.value
        metaFieldListViewModel.deviceIcon.value = IconLabelFormatter.decodeIfEncoded(symbol)

        // The action is sent only when the symbol differs from the stored value and the stored
        // value is non-null.
        if (symbol != prevName && metaFieldListViewModel.deviceIcon.value != null) {
            // Falls back to device id 0 and to false when these values are unset.
            val deviceId = metaFieldListViewModel.deviceId.value ?: 0
            val automationsEnabled = metaFieldListViewModel.excludeFromAutomations.value ?: false
            val action = EditDeviceAction(deviceId, symbol, automationsEnabled)
            handleServerAction(action)
        }
    }
}
