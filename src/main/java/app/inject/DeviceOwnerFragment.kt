/*
 * Shows a DeviceOwnerMetaField in a text form with an icon label, on top of
 * AbstractTextMetaFieldFragment. bindMetaField fills the label, name footer and description title
 * from the field, but only while a binding exists. The binding lives from onCreateView until
 * onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.TextIconBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.assets.IconLabelFormatter
import app.ids.values.SignUpFieldIds
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField

internal class DeviceOwnerFragment :
    AbstractTextMetaFieldFragment<DeviceOwnerMetaField>(DeviceOwnerMetaField::class.java) {

    private var binding: TextIconBinding? = null

    override fun getInputLayout(): ZenbefenTextInputLayout? {
        return binding?.inputLayout
    }

    override fun bindMetaField(metaField: DeviceOwnerMetaField) {
        super.bindMetaField(metaField)
        // Skipped when no view exists. The label is the field's decoded icon, or the default label
        // string when decodeIfEncodedOrDefault falls back.
        binding?.let { binding ->
            binding.illustrationView.text = IconLabelFormatter.decodeIfEncodedOrDefault(
                metaField.icon,
                getString(SignUpFieldIds.defaultIconLabel)
            )
            // This branch sets only the text, so the footer keeps whatever visibility it already
            // has.
            if (isNameVisible) {
                binding.footerView.text = metaField.name
            } else {
                binding.footerView.visibility = View.GONE
            }

            binding.titleView.text = metaField.description
            // The title is hidden for a null or empty description.
            binding.titleView.visibility = if (metaField.description.isNullOrEmpty())
                View.GONE else View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TextIconBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the fragment's view is destroyed.
        binding = null
    }
}
